/*
 * Four single profile kinds whose names can fill SingleProfileEntity's String type field.
 */
package one.credify.storage.entity.model

enum class SingleProfileEntityType {
    EMAIL,
    DOB,
    NATIONALITY,
    GENDER
}
