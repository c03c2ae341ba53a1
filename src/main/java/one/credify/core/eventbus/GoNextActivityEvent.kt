/*
 * Deprecated event carrying an optional target class or Intent, string and boolean extras, and a
 * result flag whose request code defaults to 9999.
 */
package one.credify.core.eventbus

import android.content.Intent

@Deprecated("Using one.credify.common.ui.eventbus.GoNextActivityEvent instead")
data class GoNextActivityEvent(
    val activity: Class<*>? = null,
    val data: Map<String, String> = emptyMap(),
    val booleanData: Map<String, Boolean> = emptyMap(),
    val forResult: Boolean = false,
    val requestCode: Int = 9999,
    val intent: Intent? = null
) : BaseEvent()
