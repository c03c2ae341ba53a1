/*
 * Reduces a common response to its success flag for the resend-code call.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.CommonResponse

internal object ResendEmailResultMapper : Function<CommonResponse, Boolean> {
    override fun apply(it: CommonResponse) = it.success

}
