package one.credify.sdk.core.callback

/**
 * An interface to set when requesting the Onfido KYC applicant id
 * @see [Callback]
 */
interface GetOnfidoKYCApplicantIdCallback : Callback<String>
