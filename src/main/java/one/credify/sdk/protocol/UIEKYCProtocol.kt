/*
 * A public entry point that starts the KYC scene from an Activity, taking a requestCode so the
 * caller can match the returned result.
 */
package one.credify.sdk.protocol

import android.app.Activity
import one.credify.sdk.core.model.Identity
import one.credify.sdk.scenes.ekyc.model.DocumentType

/**
 * Open KYC scene
 */
interface UIEKYCProtocol {
    fun startKYCForResult(
        activity: Activity,
        internalEntityId: String,
        identity: Identity,
        documentType: DocumentType,
        requestCode: Int
    )
}
