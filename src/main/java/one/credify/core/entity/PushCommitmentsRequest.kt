/*
 * Request body with optional identity and passive claims and a required commitments map, under
 * snake_case JSON names.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PushCommitmentsRequest(
    @Json(name = "identity")
    val identity: NewIdentityEntity? = null,
    @Json(name = "passive_claims")
    val passiveClaims: Map<String, Map<String, Any>>? = null,
    @Json(name = "commitments")
    val commitments: Map<String, Any>
)
