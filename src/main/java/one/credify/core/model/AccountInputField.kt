/*
 * Lists the account input fields: name variants, email, date of birth, location parts and
 * nationality.
 */
package one.credify.core.model

enum class AccountInputField {
    FIRST_NAME,
    LAST_NAME,
    FULL_NAME,
    ANOTHER_FIRST_NAME,
    ANOTHER_LAST_NAME,
    EMAIL,
    DOB,
    COUNTRY,
    ZIP_CODE,
    PROVINCE,
    CITY,
    ADDRESS,
    NATIONLITY

}
