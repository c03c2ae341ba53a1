/*
 * Pushes commitments through the repository and flattens the claims in the reply into a list of
 * Claim objects. It succeeds with an empty list when the push reports failure, returns no data or
 * returns no claims.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.core.data.local.CommitmentRepositoryProtocol
import one.credify.core.extensions.getValueType
import one.credify.sdk.core.extension.toEntity
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.ValueType

class CommitmentUseCase(
    private val mCommitmentRepository: CommitmentRepositoryProtocol
) : CommitmentUseCaseProtocol {

    override fun pushCommitments(
        identity: Identity?,
        passiveClaims: Map<String, Map<String, Any>>?,
        commitments: Map<String, Any>
    ): Single<List<Claim>> {
        // A null identity is passed on as null; otherwise it is converted with toEntity first.
        return mCommitmentRepository.pushCommitments(identity?.toEntity(), passiveClaims, commitments)
            .flatMap { commitmentPushResponse ->
                val isSuccess = commitmentPushResponse.success
                val commitmentPushData = commitmentPushResponse.data
                // Both the success flag and non-null data are required; otherwise the result is an
                // empty list rather than an error.
                if (isSuccess && commitmentPushData != null) {
                    val allClaims = commitmentPushData.allClaims
                    if (allClaims.isEmpty()) {
                        Single.just(listOf())
                    } else {
                        val claimList = mutableListOf<Claim>()
                        // Each element maps scope name to a map of claim name to value. For
                        // example, {kyc: {age: 30}} gives one Claim named age, valued "30", with
                        // scope kyc. The type comes from the value's getValueType name, looked up
                        // with ValueType.valueOf.
                        allClaims.forEach { mapOfClaim ->
                            mapOfClaim.entries.forEach { map ->
                                map.value.entries.forEach { innerMap ->
                                    claimList.add(
                                        Claim(
                                            name = innerMap.key,
                                            value = innerMap.value.toString(),
                                            type = ValueType.valueOf(
                                                innerMap.value.getValueType().name),
                                            scopeName = map.key
                                        )
                                    )
                                }
                            }
                        }

                        Single.just(claimList)
                    }
                } else {
                    Single.just(listOf())
                }
            }
    }
}
