/*
 * How a validation rule's expected value is matched: similar text or a regular expression.
 */
package app.rules

enum class FieldMode {
    CONSTANT,
    REGEX,
}
