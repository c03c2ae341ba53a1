/*
 * Data-class BaseEvent carrying one code string, so equality compares that code.
 */
package one.credify.core.eventbus

data class SubmitVerificationEmailCodeEvent(val code: String) : BaseEvent()
