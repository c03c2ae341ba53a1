package one.credify.sdk.core.callback

import one.credify.sdk.core.model.KYCStatus

/**
 * An interface to set when requesting the Onfido KYC status
 * @see [Callback]
 * @see [KYCStatus]
 */
interface GetOnfidoKYCStatusCallback : Callback<KYCStatus>
