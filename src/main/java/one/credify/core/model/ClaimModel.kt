/*
 * Serializable claim whose value and owning scope stay mutable after construction.
 */
package one.credify.core.model

import java.io.Serializable

data class ClaimModel(
        val id: String?,
        val scopeId: String?,
        val mainClaimId: String?,
        val name: String,
        val displayName: String?,
        val description: String?,
        val valueType: ValueType,
        val isActive: Boolean,
        val minValue: String?,
        val maxValue: String?,
        val nested: List<Any>?,
        var value: Any? = null,
        var scope: ScopeModel?
) : Serializable {
    /**
     * A claim is shown on the UI only when displayName is neither null nor empty.
     */
    fun isShowedOnUI() = !displayName.isNullOrEmpty()
}
