/*
 * Performs one retry attempt: it ignores the timer tick and pushes the prepared commitments again
 * for the subscriber's identity, through the subscriber's API instance, with null as the second
 * argument.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import one.credify.sdk.core.model.Claim

internal class PushCommitmentRetryFunction(private val subscriber: PushCommitmentRetrySubscriber, private val commitments: java.util.HashMap<String, Any>) : Function<Long, SingleSource<out List<Claim>>> {
    override fun apply(it: Long): SingleSource<out List<Claim>> {
        return subscriber.run {
            impl.pushCommitments(identity, null, commitments)
        }
    }

}
