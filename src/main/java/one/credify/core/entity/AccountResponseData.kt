/*
 * Holds the account read from the JSON "entity" key, which defaults to null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountResponseData(
    @Json(name = "entity") val account: AccountEntity? = null
)
