/*
 * Holds an identity's category, source and profile, all optional; Moshi serializes it through a
 * dedicated adapter.
 */
package one.credify.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityModel(val category: IdentityCategory? = null, val source: IdentitySource? = null, val profile: AccountProfileModel? = null)
