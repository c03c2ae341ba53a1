/*
 * Lists the two ecosystems, credify and allex, as enum constants.
 */
package one.credify.core.model

enum class EcoSystem {
    credify, allex
}
