/*
 * Name kinds whose names fill NameEntity.type, with NAME as the default.
 */
package one.credify.storage.entity.model

enum class NameEntityType {
    NAME,
    LOCAL_NAME,
}
