/*
 * Response data after creating a password account: the new id and its identities, both required.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAccountWithPasswordViaIDPassResponseData(
    @Json(name = "id") val id: String,
    @Json(name = "identities") val identities: List<NewIdentityEntity>,
)
