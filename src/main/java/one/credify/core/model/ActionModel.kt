package one.credify.core.model

/**
 * An action with its id, hash, kind and identity source
 */
class ActionModel(val id: String, val hash: String, val kind: String, val source: IdentitySource)
