/*
 * Holds the list of activity history entries, which may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityHistoryResponseData(
    val histories: List<HistoryEntity>?
)
