/*
 * Stateless singleton event with no fields; every post shares one instance.
 */
package one.credify.core.eventbus

object RefreshWalletInfoEvent : BaseEvent()
