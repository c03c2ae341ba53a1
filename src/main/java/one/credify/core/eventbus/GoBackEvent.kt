/*
 * Event carrying back-navigation options; every field has a default, so GoBackEvent() publishes a
 * plain request.
 */
package one.credify.core.eventbus

import android.os.Bundle

data class GoBackEvent(
    val clearBackStack: Boolean = false,
    val fromFragmentName: String? = null,
    val result: Bundle? = null,
    val isPopBackStackImmediate: Boolean = false
): BaseEvent()
