/*
 * Describes a currency on a chain, with its rate, asset and derived id.
 */
package one.credify.core.model

data class CurrencyModel(
    val name: String?,
    val chainType: ChainType,
    val logoUri: String?,
    val transferrable: Boolean,
    val rate: String,
    val identifier: String,
    val source: String?,
    val asset: AssetModel
) {
    /**
     * Joins name, chainType.name and identifier with underscores; a null name appears as the text
     * null.
     */
    val id: String get() {
        return "${name}_${chainType.name}_$identifier"
    }
}
