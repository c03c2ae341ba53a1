package one.credify.core.eventbus

import one.credify.core.model.ToastStatus

/**
 * Title is optional and status defaults to INFO, so only message is required.
 */
data class ShowToastEvent(
    val message: String,
    val title: String? = null,
    val status: ToastStatus = ToastStatus.INFO
) : BaseEvent()
