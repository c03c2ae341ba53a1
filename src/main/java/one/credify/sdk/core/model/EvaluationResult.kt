/*
 * Holds an integer rank with the used and requested scopes as string lists.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class EvaluationResult(
    val rank: Int,
    val usedScopes: List<String>,
    val requestedScopes: List<String>
) : Serializable
