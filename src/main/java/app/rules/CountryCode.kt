/*
 * The countries whose ID text can be read, by lowercase alpha-3 code.
 */
package app.rules

enum class CountryCode(val code: String) {
    COUNTRY_SLV("slv"),
    COUNTRY_USA("usa"),
    COUNTRY_MEX("mex"),
}
