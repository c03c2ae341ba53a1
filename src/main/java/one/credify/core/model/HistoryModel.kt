/*
 * Serializable history entry: optional id, required HistoryType, optional time and detail.
 */
package one.credify.core.model

import java.io.Serializable
import java.util.Date

data class HistoryModel(
    val id: String?,
    val type: HistoryType,
    val recordedAt: Date?,
    val detail: HistoryDetailModel?
) : Serializable
