/*
 * Both fields are mutable, so IdentityModel.updateEmailVerified can change the verified flag on an
 * existing entry.
 */
package one.credify.core.newmodel

data class EmailModel(var email: String, var verified: Boolean = false) :
    Mergeable<EmailModel> {
    override fun mergeWithHash(model: EmailModel?): EmailModel = model?.let {
        EmailModel(email = this.email, verified = model.verified)
    } ?: this

    override fun mergeWithRaw(model: EmailModel?): EmailModel = model?.let {
        EmailModel(email = it.email, verified = it.verified)
    } ?: this

    /**
     * Builds a new instance, so later in-place changes to the copy leave this one untouched.
     */
    fun clone(): EmailModel = EmailModel(email = this.email, verified = this.verified)
}
