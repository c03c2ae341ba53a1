/*
 * Bundles an optional identity and passive claims with the commitments map to push.
 */
package one.credify.core.model

import one.credify.core.newmodel.IdentityModel

class PushCommitmentsModel(
    val identity: IdentityModel? = null,
    val passiveClaims: Map<String, Map<String, Any>>? = null,
    val commitments: Map<String, Any>
)
