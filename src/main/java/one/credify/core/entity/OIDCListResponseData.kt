/*
 * One page of OIDC application entities: page and limit are required, while total_count, has_next
 * and the JSON "list" key may be absent.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OIDCListResponseData(
    val page: Int,
    val limit: Int,
    @Json(name="total_count")
    val totalCount: Int?,
    @Json(name="has_next")
    val hasNext: Boolean?,
    @Json(name = "list")
    var applications: MutableList<OIDCApplicationEntity>?
)
