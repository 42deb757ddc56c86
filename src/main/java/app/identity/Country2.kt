/*
 * Describes one country with its codes, calling code, ban flag and document features, overriding
 * toString and hashCode while equals stays generated.
 */
package app.identity

data class Country2(
    val name: String,
    val transactionId: String,
    val alpha2: String,
    val alpha3: String,
    val isBanned: Boolean,
    val countryCallingCode: String,
    val has2dBarcode: Boolean,
    val hasNfcPassport: Boolean
) {
    // Text and hash list countryCallingCode before isBanned, unlike the constructor order.
    override fun toString(): String =
        "Country(name=$name, transactionId=$transactionId, alpha2=$alpha2, alpha3=$alpha3, " +
            "countryCallingCode=$countryCallingCode, isBanned=$isBanned, has2dBarcode=$has2dBarcode, " +
            "hasNfcPassport=$hasNfcPassport)"

    /**
     * Starts from name's hash, then for each further field multiplies by 31 and adds that field's
     * hash; all eight fields are used, so objects equal under the generated equals still hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + transactionId.hashCode()
        result = 31 * result + alpha2.hashCode()
        result = 31 * result + alpha3.hashCode()
        result = 31 * result + countryCallingCode.hashCode()
        result = 31 * result + isBanned.hashCode()
        result = 31 * result + has2dBarcode.hashCode()
        result = 31 * result + hasNfcPassport.hashCode()
        return result
    }
}
