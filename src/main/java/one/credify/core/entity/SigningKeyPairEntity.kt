package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A signing key together with its verification key.
 *
 * @param signingKey the signing key.
 * @param verificationKey the verification key.
 */
@JsonClass(generateAdapter = true)
public data class SigningKeyPairEntity(
    @Json(name = "signing_key")
    val signingKey: String,
    @Json(name = "verification_key")
    val verificationKey: String
)
