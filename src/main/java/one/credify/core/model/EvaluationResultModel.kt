/*
 * Carries a rank with used and requested scope lists, Java-serializable.
 */
package one.credify.core.model

import java.io.Serializable

class EvaluationResultModel(
    val rank: Int,
    val usedScopes: List<String>,
    val requestedScopes: List<String>
) : Serializable
