/*
 * RxJava mapping function that reduces a common response to its success flag.
 */
package one.credify.core.data

import io.reactivex.functions.Function
import one.credify.core.entity.CommonResponse

internal object IdentityUpdateResultMapper : Function<CommonResponse, Boolean> {
    override fun apply(t: CommonResponse): Boolean = t.success
}
