/*
 * Holds one dispute's id, code, description, status and three timestamps, all as strings.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Dispute(
    val id: String,
    val code: String,
    val description: String,
    val status: String,
    val resolvedAt: String,
    val startedAt: String,
    val createdAt: String
) : Serializable
