/*
 * Holds an account notification that Moshi reads and writes. The @Json names map JSON keys such as
 * "id", "body_loc_key" and "localize_args" onto differently named properties, and data is the only
 * property that cannot be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountNotificationEntity(
        @Json(name = "id")
        val accountId: String?,
        val title: String?,
        val body: String?,
        @Json(name = "body_loc_key")
        val localizationKey: String?,
        @Json(name = "localize_args")
        val localizationArgs: Array<String>?,
        @Json(name = "title_loc_key")
        val  titleLocalizationKey: String?,
        @Json(name = "title_loc_args")
        val  titleLocalizationArgs: Array<String>?,
        val data: NotificationDataEntity
)
