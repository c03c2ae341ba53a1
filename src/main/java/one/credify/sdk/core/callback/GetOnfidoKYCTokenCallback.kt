package one.credify.sdk.core.callback

/**
 * An interface to set when requesting the Onfido KYC token
 * @see [Callback]
 */
interface GetOnfidoKYCTokenCallback : Callback<String>
