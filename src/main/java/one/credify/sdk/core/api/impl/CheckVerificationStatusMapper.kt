/*
 * Turns a verification status response into the SDK's VerificationStatus model, treating any
 * missing flag as not verified.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.VerificationStatusResponseData
import one.credify.sdk.core.model.VerificationStatus

/**
 * Mapper to convert from [VerificationStatusResponseData] to [VerificationStatus]
 */
internal object CheckVerificationStatusMapper :
    Function<VerificationStatusResponseData, VerificationStatus> {
    override fun apply(it: VerificationStatusResponseData): VerificationStatus {
        // Each nullable flag falls back to false, so email null and name true give isEmailVerify
        // false and isNameVerified true.
        return VerificationStatus(
            isEmailVerify = it.email ?: false,
            isNameVerified = it.name ?: false
        )
    }
}
