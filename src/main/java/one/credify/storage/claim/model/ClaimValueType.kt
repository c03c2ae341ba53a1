/*
 * Lists the kinds of value a claim may carry.
 */
package one.credify.storage.claim.model

enum class ClaimValueType {
    BOOLEAN,
    OBJECT,
    TEXT,
    INTEGER,
    FLOAT
}
