package one.credify.sdk.core.request

import one.credify.sdk.core.model.UserName

/**
 * Either value may be null when it is not to be checked.
 */
class VerificationStatusParam(
    val email: String?,
    val name: UserName?
)
