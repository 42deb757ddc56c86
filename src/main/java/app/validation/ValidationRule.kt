/*
 * Expected value and FieldMode for the field at one position.
 */
package app.validation

import app.rules.FieldMode

data class ValidationRule(
    val position: Int,       // Field position
    val fieldType: FieldMode,  // Field type
    val expectedValue: String   // Expected value for the field
)
