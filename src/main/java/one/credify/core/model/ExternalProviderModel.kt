/*
 * Describes an external provider; Moshi generates its JSON adapter, and all fields default to
 * null.
 */
package one.credify.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalProviderModel(
        val thirdPartyId: String? = null,
        val name: String? = null,
        val checkId: String? = null
)
