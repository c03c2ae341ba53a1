/*
 * Used as a flatMap step, it flattens a push-commitments response into one list of claims in a
 * ready Single. An unsuccessful or empty response gives an empty list, not an error.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import one.credify.core.entity.PushCommitmentsResponse
import one.credify.core.extensions.valueType
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.ValueType
import org.json.JSONObject

internal object ClaimsResponseMapper : Function<PushCommitmentsResponse, SingleSource<out List<Claim>>> {
    override fun apply(response: PushCommitmentsResponse): SingleSource<out List<Claim>> {
        // A null success flag counts as failure.
        return if (response.success == true) {
            val allClaimsList = response.data?.allClaims
            if (allClaimsList.isNullOrEmpty()) Single.just(emptyList())
            else {
                val claimList = arrayListOf<Claim>()
                // Each entry maps a scope key to claim key/value pairs. For example, {"s": {"k":
                // {"a": 1}}} gives a claim with key k, value text {"a":1} and scope s. Map values
                // become JSON text and other values their toString.
                allClaimsList.forEach { eachClaims ->
                    eachClaims.forEach { eachScopeClaim ->
                        eachScopeClaim.value.forEach { claim ->
                            claimList += Claim(claim.key, when (claim.value) {
                                is Map<*, *> -> JSONObject(claim.value as Map<String, Any?>).toString()
                                else -> claim.value.toString()
                            }, ValueType.valueOf(claim.value.valueType.name), eachScopeClaim.key)
                        }
                    }
                }
                Single.just(claimList)
            }
        } else Single.just(emptyList())
    }
}
