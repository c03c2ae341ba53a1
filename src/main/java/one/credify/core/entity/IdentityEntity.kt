/*
 * Groups an optional identity category, source and profile, each defaulting to null, so an empty
 * JSON object yields all nulls.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource

@JsonClass(generateAdapter = true)
data class IdentityEntity(
    val category: IdentityCategory? = null,
    val source: IdentitySource? = null,
    val profile: AccountProfileEntity? = null
)
