/*
 * Turns failed HTTP calls into error toasts. getErrorResponse and getGetNewErrorResponse parse a
 * Retrofit HttpException's error body with one of two Moshi adapters. They return null for any
 * other throwable or for unparseable JSON. getErrorMessage flattens a parsed ErrorResponse into
 * one string. Both showError overloads log that string and publish it as an error ShowToastEvent,
 * and the Throwable overload also publishes HideLoadingEvent.
 */
package one.credify.core.extensions

import retrofit2.HttpException

import one.credify.core.entity.ErrorDetailEntity
import one.credify.core.entity.ErrorResponse
import one.credify.core.entity.ErrorResponseData
import one.credify.core.eventbus.HideLoadingEvent
import one.credify.core.eventbus.ShowToastEvent
import one.credify.core.model.ToastStatus
import one.credify.core.utilities.Logger
import one.credify.core.utilities.MoshiAdapters

fun Throwable.getErrorResponse(): ErrorResponse? {
    if (this is HttpException) {
        // string() consumes the OkHttp error body, so only the first parser run on a given
        // exception can read it.
        val errorBodyRaw = this.response()?.errorBody()?.string()
        if (errorBodyRaw != null) {
            try {
                return MoshiAdapters.errorResponse.fromJson(errorBodyRaw)
            } catch (e: Exception) {
                Logger.e(CLASS_NAME, e.message, e)
            }
        }
    }
    return null
}

fun Throwable.getGetNewErrorResponse(): ErrorDetailEntity? {
    if (this is HttpException) {
        val errorBodyRaw = this.response()?.errorBody()?.string()
        if (errorBodyRaw != null) {
            try {
                return MoshiAdapters.newErrorResponse.fromJson(errorBodyRaw)
            } catch (e: Exception) {
                Logger.e(CLASS_NAME, e.message, e)
            }
        }
    }
    return null
}

fun Throwable.showError() {
    var errorMessage = ""
    // A parsed response whose message comes out empty gets only a log line and no toast.
    this.getErrorResponse()?.let {
        errorMessage += it.getErrorMessage()
    } ?: run {
        Logger.e(CLASS_NAME, message, this)
        message?.let {
            if (it.isNotBlank()) {
                ShowToastEvent(message = it, status = ToastStatus.ERROR).publish()
            }
        }
    }
    if (errorMessage.isEmpty()) {
        Logger.e(CLASS_NAME, message, this)
    }
    if (errorMessage.isNotEmpty()) {
        Logger.e(CLASS_NAME, "===> ERROR: $errorMessage", this)
        ShowToastEvent(message = errorMessage, status = ToastStatus.ERROR).publish()
    }
    // This is published on every path, so a loading indicator is dismissed even when nothing was
    // toasted.
    HideLoadingEvent.publish()
}

fun ErrorResponseData.errorCode(): String? {
    // A code wins and type is the fallback; for example, code 42 gives "42", and a null code with
    // type "X" gives "X".
    return code?.toString() ?: type
}

fun ErrorResponse.getErrorMessage(): String? {
    var errorMessage = ""
    try {
        // For example, errors [{code 400, message "Bad"}, {type "X", no message}] gives
        // "code[400]: Bad, code : X". The single error field is then appended with no separator.
        errors?.forEach { errorResponseData ->
            if (errorMessage.isNotEmpty()) {
                errorMessage += ", "
            }
            errorMessage += if (errorResponseData.message != null) {
                "code[${errorResponseData.errorCode()}]: ${errorResponseData.message}"
            } else {
                "code : ${errorResponseData.errorCode()}"
            }
        }
        error?.let {
            errorMessage += "code[${it.errorCode()}]: ${it.message}"
        }
    } catch (e: Exception) {
        Logger.e(CLASS_NAME, e.message, e)
    }
    return errorMessage
}

fun ErrorResponse.showError() {
    getErrorMessage()?.let { errorMessage ->
        if (errorMessage.isNotEmpty()) {
            Logger.e(CLASS_NAME, "===> ERROR: $errorMessage")
            ShowToastEvent(message = errorMessage, status = ToastStatus.ERROR).publish()
        }
    }
}
