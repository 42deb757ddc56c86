/*
 * The fields read from the text of an ID card.
 */
package app.rules

enum class FieldKey {
    ID,
    FIRST_NAME,
    LAST_NAME,
    GENDER,
    IS_BORN_IN_COUNTRY,
    DATE_OF_BIRTH,
    PLACE_OF_BIRTH,
    DATE_OF_ISSUE,
    PLACE_OF_ISSUE,
    DATE_OF_EXPIRATION,
    IDENTIFICATION_ID,
}
