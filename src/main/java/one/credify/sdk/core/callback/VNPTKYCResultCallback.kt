package one.credify.sdk.core.callback

import one.credify.sdk.core.model.KYCStatus

/**
 * An interface to set when receiving the VNPT KYC result
 * @see [Callback]
 * @see [KYCStatus]
 */
interface VNPTKYCResultCallback : Callback<KYCStatus>
