/*
 * The AAMVA eye- and hair-colour codes of a driver-licence barcode (alias) with their plain names
 * (canonical).
 */
package license

enum class DecoderTables(@JvmField val alias: String, @JvmField val canonical: String) {
    BLK("BLK", "black"),
    BLU("BLU", "blue"),
    BRO("BRO", "brown"),
    GRY("GRY", "gray"),
    GRN("GRN", "green"),
    HAZ("HAZ", "hazel"),
    MAR("MAR", "maroon"),
    PNK("PNK", "pink"),
    DIC("DIC", "dichromatic"),
    UNK("UNK", "unknown"),
    BAL("BAL", "bald"),
    BLN("BLN", "blond"),
    RED("RED", "red"),
    SDY("SDY", "sandy"),
    WHI("WHI", "white"),
}
