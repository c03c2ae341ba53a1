/*
 * Holds the version requirements for Android, read from the JSON key android.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfoResponseData(

    @Json(name = "android")
    val android: AppInfoEntity,
)
