/*
 * Keeps one ID text parser per country and uses it to check or parse ID text content. Both public
 * methods share the parsers cache, which is keyed by lowercased country code and filled through
 * createParser the first time a country is used.
 */
package app.parsing

import app.idcard.rules.CaliforniaDriverLicenseRules
import app.idcard.rules.MexicoVoterIdRules
import app.idcard.rules.SalvadoranIdRules
import app.rules.CountryCode
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdType

/**
 * Registry for ID text content parsers for specific countries.
 */
class IdTextParserRegistry {
    /**
     * If parser creation throws, nothing is stored, so an unknown country fails again on every
     * call.
     */
    val parsers: MutableMap<String, IdTextParser> = mutableMapOf()

    companion object {
        fun createParser(countryCode: String): IdTextParser {
            return when(countryCode.lowercase()) {
                CountryCode.COUNTRY_SLV.code -> SalvadoranIdRules()
                // The usa code always gets the California driver license rules, whatever the ID
                // type.
                CountryCode.COUNTRY_USA.code -> CaliforniaDriverLicenseRules()
                CountryCode.COUNTRY_MEX.code -> MexicoVoterIdRules()
                else -> {
                    throw IllegalArgumentException("No ID text content parser found for country: $countryCode")
                }
            }
        }
    }

    fun isValid(countryCode: String, idType: IdType, idTextContent: IdTextContent) : Boolean {
        val parser = parsers.getOrPut(countryCode.lowercase()) {
            createParser(countryCode)
        }
        return parser.matches(idTextContent, idType)
    }

    fun parseContent(countryCode: String, idType: IdType, idTextContent: IdTextContent): IdTextContent {
        val parser = parsers.getOrPut(countryCode.lowercase()) {
            createParser(countryCode)
        }
        // Parses only content the parser accepts for this ID type. Otherwise it throws instead of
        // returning partial content.
        if (parser.matches(idTextContent, idType)) {
            return parser.parse(idTextContent, idType)
        }
        throw IllegalArgumentException("Invalid ID text content for ID type: $idType")
    }
}
