/*
 * Holds a first, middle and last name as mutable nullable strings that default to empty, and
 * compares and hashes them by value.
 */
package license

class PersonName(
    var firstName: String? = "",
    var middleName: String? = "",
    var lastName: String? = ""
) {
    override fun toString(): String {
        return "Names(firstName=$firstName, middleName=$middleName, lastName=$lastName)"
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, which matches equals, where two nulls count as equal.
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (middleName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonName) return false

        if (firstName != other.firstName) return false
        if (middleName != other.middleName) return false
        if (lastName != other.lastName) return false

        return true
    }}
