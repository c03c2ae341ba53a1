/*
 * Event carrying a MainTabType plus an optional nested event, null by default.
 */
package one.credify.core.eventbus

import one.credify.core.model.MainTabType

data class SelectMainTabEvent (
    val type: MainTabType,
    val forceNextScreen: BaseEvent? = null
): BaseEvent()
