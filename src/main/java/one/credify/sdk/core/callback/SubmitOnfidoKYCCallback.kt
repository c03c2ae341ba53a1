package one.credify.sdk.core.callback

/**
 * An interface to set when submitting Onfido KYC
 * @see [Callback]
 */
interface SubmitOnfidoKYCCallback : Callback<Boolean>
