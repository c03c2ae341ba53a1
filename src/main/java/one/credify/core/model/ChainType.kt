/*
 * Enumerates the four chain types the model layer can name.
 */
package one.credify.core.model

enum class ChainType {
    BTC,
    ETH,
    EOS,
    XRP
}
