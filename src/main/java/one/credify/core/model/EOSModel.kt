/*
 * Holds an account name, its active key and an optional creation time.
 */
package one.credify.core.model

data class EOSModel(val name: String, val activeKey: String, val createdAt: Int?)
