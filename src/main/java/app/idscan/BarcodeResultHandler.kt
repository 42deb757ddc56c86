/*
 * Turns the first ML Kit barcode of a scan into a Barcode model and resumes a waiting coroutine
 * with a DetectionResult. When the scanner supplies driver-license data, each field is taken from
 * ML Kit's parsed license first and otherwise looked up in the raw text, split into lines keyed by
 * three-letter prefixes such as DAJ or DAK. Every value then passes through LicenseParser,
 * DateConverter or DecoderTables helpers before being packed, in a fixed argument order, into
 * Barcode.DriverLicense. Each invoke resumes the continuation, so a handler may be invoked only
 * once.
 */
package app.idscan

import app.analysis.DetectionResult
import com.syrono.data.transactions.model.Barcode
import kotlin.coroutines.Continuation
import license.DateConverter
import license.TextAliasResolver
import license.LicenseParser
import license.PersonName
import com.google.mlkit.vision.barcode.common.Barcode as ScannedBarcode

/**
 * Used as the callback that receives the scanner's barcode list; it owns the continuation it
 * completes.
 */
internal class BarcodeResultHandler(private val continuation: Continuation<DetectionResult>) :
    Function1<List<ScannedBarcode>, Unit> {
    override fun invoke(barcodes: List<ScannedBarcode>) {
        // Only the first barcode is used; an empty list leaves barcode null.
        val barcode = barcodes.getOrNull(0)?.let { barcode ->
            val rawValue = barcode.rawValue

            barcode.driverLicense?.let { license ->
                if (rawValue.isNullOrBlank()) return@let Barcode(rawValue)

                // Lines are split on newline only, so each keeps anything else such as a carriage
                // return.
                val parsedValues = rawValue.split("\n")

                val rawState = license.addressState
                val state = if (rawState.isNullOrBlank()) {
                    // With spaces removed, the six characters right after "ANSI" are read as an
                    // integer key into stateCodes; for "ANSI 123456" that is substring(4, 10) =
                    // "123456", so those characters must be digits.
                    val ansiHeader = parsedValues.firstOrNull { it.contains("ANSI") }?.replace(" ", "")?.trim() ?: ""
                    if (ansiHeader.isNotBlank()) {
                        val ansiIndex = ansiHeader.indexOf("ANSI")
                        val codeStart = ansiIndex + 4
                        val codeEnd = codeStart + 6
                        val stateCodeId = ansiHeader.substring(codeStart, codeEnd).toInt()
                        val stateCode = LicenseParser.stateCodes[stateCodeId]
                        // A key missing from stateCodes yields an empty state.
                        stateCode.orEmpty()

                    } else {
                        // Fallback order is DAJ, then DAO; characters 3 until 5 are the two
                        // letters after the prefix, e.g. "DAJCA" gives "CA".
                        val parsedDAJ = parsedValues.firstOrNull { it.startsWith("DAJ") }?.replace(" ", "")?.trim()
                        if (parsedDAJ == null) {
                            val parsedDAO = parsedValues.firstOrNull { it.startsWith("DAO") }?.replace(" ", "")
                            parsedDAO?.trim()?.substring(3, 5) ?: ""

                        } else {
                            parsedDAJ.substring(3, 5)
                        }
                    }
                } else {
                    rawState
                }

                val rawZip = license.addressZip
                val zip = if (rawZip.isNullOrBlank()) {
                    // Fallback order is DAK, then DAP; everything after the prefix is kept, and
                    // formatZipCode runs only on a non-blank value.
                    val parsedDAK = parsedValues.firstOrNull { it.startsWith("DAK") }?.replace(" ", "")?.trim()
                    val parsedZip = (if (parsedDAK == null) {
                        val parsedDAP = parsedValues.firstOrNull { it.startsWith("DAP") }?.replace(" ", "")
                        parsedDAP?.trim()?.substring(3) ?: ""
                    } else {
                        parsedDAK.substring(3, parsedDAK.length)
                    })

                    if (parsedZip.isNotBlank()) {
                        LicenseParser.formatZipCode(parsedZip)
                    } else {
                        parsedZip
                    }
                } else {
                    LicenseParser.formatZipCode(rawZip)
                }

                // The DAH value is the second street line.
                val streetLine2 = parsedValues.firstOrNull { it.startsWith("DAH") }?.substring(3)

                val rawBirthDate = license.birthDate
                // Both the license value and the DBB fallback go through formatBirthDate, and the
                // result is converted again with DateConverter below.
                val birthDate = if (rawBirthDate.isNullOrBlank()) {
                    val parsedDBB = parsedValues.firstOrNull { it.startsWith("DBB") }?.substring(3) ?: ""
                    if (parsedDBB.isNotBlank()) {
                        LicenseParser.formatBirthDate(parsedDBB)
                    } else {
                        parsedDBB
                    }
                } else {
                    // format rawBirthDate
                    LicenseParser.formatBirthDate(rawBirthDate)
                }
                // only extract DAA if no information found from license.firstName, middleName, lastName

                val firstName = license.firstName
                val middleName = license.middleName
                val lastName = license.lastName
                val name = PersonName(firstName, middleName, lastName)
                // Names are resolved in stages, each tried only when the previous left first or
                // last name blank: the license fields directly, mergeNameFields, parseFullName,
                // then the DAA element on the ANSI line, and finally the unmodified license name.
                val finalName = when {
                    !firstName.isNullOrBlank() && !lastName.isNullOrBlank() -> {
                        // first and last name known, build the name from the license fields
                        LicenseParser.buildName(firstName, middleName, lastName)
                    }
                    else -> {
                        // first or last name missing... attempt to parse name fields
                        val mergedName = LicenseParser.mergeNameFields(name, rawValue)
                        val invalidResult1 = mergedName.firstName.isNullOrBlank() || mergedName.lastName.isNullOrBlank()
                        if (invalidResult1) {
                            // attempt a second parse
                            val mergedName2 = LicenseParser.parseFullName(name, rawValue)
                            val invalidResult2 = mergedName2.firstName.isNullOrBlank() || mergedName2.lastName.isNullOrBlank()
                            if (invalidResult2) {
                                var nameResult = PersonName()
                                // Carriage returns are removed here before splitting, unlike
                                // parsedValues.
                                val lines = rawValue.replace("\r", "").split("\n")
                                val ansiLine = lines.firstOrNull { it.trim().startsWith("ANSI") }
                                if (ansiLine != null) {
                                    val trimmed = ansiLine.trim()
                                    val startIndex = trimmed.indexOf("DAA") + 3
                                    val parsedName = trimmed.substring(startIndex, trimmed.length)
                                    // The DAA value is comma separated as last, first and optional
                                    // middle, e.g. "SMITH,JOHN,Q" gives lastName SMITH, firstName
                                    // JOHN, middleName Q.
                                    val values = parsedName.split(",")
                                    nameResult.lastName = values[0].trim()
                                    nameResult.firstName = values.getOrNull(1)?.trim()

                                    if (values.size == 3) {
                                        nameResult.middleName = values[2].trim()
                                    }
                                } else {
                                    // return original
                                    nameResult = name
                                }

                                // check again
                                val invalidResult3 = nameResult.firstName.isNullOrBlank() || nameResult.lastName.isNullOrBlank()
                                // If the DAA parse still leaves a blank part, the license name is
                                // returned unchanged.
                                if (invalidResult3) {
                                    // both failed attempts return original
                                    nameResult = name
                                }
                                nameResult
                            } else {
                                // this mergedName passed, so we return it
                                mergedName2
                            }
                        } else {
                            // mergedName was successful
                            mergedName
                        }
                    }
                }

                val firstNameMerged = finalName.firstName
                val lastNameMerged = finalName.lastName
                val middleNameMerged = finalName.middleName

                // The issuing country falls back to the text after the first line containing DCG.
                val rawIssuingCountry = license.issuingCountry.let {
                    if (it.isNullOrBlank()) {
                        parsedValues.firstOrNull { it.contains("DCG") }?.substring(3)
                    } else {
                        it
                    }
                }

                val classCode = license.documentType
                val dcf = parsedValues.firstOrNull { it.contains("DCF") }?.substring(3)

                // Every optional text value is passed through stripNone before it reaches the
                // model.
                val firstNameValue = LicenseParser.stripNone(firstNameMerged)
                val lastNameValue = LicenseParser.stripNone(lastNameMerged)
                val middleNameValue = LicenseParser.stripNone(middleNameMerged)

                // Gender "1" maps to M, "2" to F, and anything else, null included, to U.
                val sex = when (license.gender) {
                    "1" -> "M"
                    "2" -> "F"
                    else -> "U"
                }

                val placeOfBirth = parsedValues.firstOrNull { it.contains("DCI") }?.substring(3)
                // The DCI value fills the argument right after sex in DriverLicense.
                val placeOfBirthValue = LicenseParser.stripNone(placeOfBirth)

                val streetLineValue = LicenseParser.stripNone(license.addressStreet)

                val streetLine2Value = LicenseParser.stripNone(streetLine2)

                val city = LicenseParser.stripNone(license.addressCity)

                val stateValue = LicenseParser.stripNone(state)

                // ID DOCUMENT ZIP Codes will only keep the first 5-digits even for 9-digit ZIP code regions.
                val postCodeValue = LicenseParser.stripNone(zip.take(5))
                val idNumber = LicenseParser.stripNone(license.licenseNumber)

                // All three dates are brought to "MMddyyyy" by formatBirthDate, then converted.
                val issueDate = DateConverter.convertDate(license.issueDate?.let(LicenseParser::formatBirthDate), "MMddyyyy")
                val expirationDate = DateConverter.convertDate(license.expiryDate?.let(LicenseParser::formatBirthDate), "MMddyyyy")
                val birthDateValue = DateConverter.convertDate(birthDate, "MMddyyyy")
                val issuingCountry = LicenseParser.stripNone(rawIssuingCountry)

                val height = parsedValues.firstOrNull { it.startsWith("DAU") }?.substring(3)
                val heightValue = LicenseParser.stripNone(height)

                val eyeColor = parsedValues.firstOrNull { it.startsWith("DAY") }?.substring(3)
                // Eye and hair color codes are mapped through the alias table before stripNone.
                val eyeColorResolved = TextAliasResolver.resolveAlias(eyeColor)
                val eyeColorValue = LicenseParser.stripNone(eyeColorResolved)

                val hairColor = parsedValues.firstOrNull { it.startsWith("DAZ") }?.substring(3)
                val hairColorResolved = TextAliasResolver.resolveAlias(hairColor)
                val hairColorValue = LicenseParser.stripNone(hairColorResolved)

                // weight is parsed from the raw value
                val weight = LicenseParser.parseWeight(rawValue)
                val parsedWeightValue = LicenseParser.stripNone(weight)

                // Arguments are positional, so their order must match the DriverLicense
                // constructor.
                val dl =
                    Barcode.DriverLicense(
                        classCode,
                        dcf,
                        firstNameValue,
                        middleNameValue,
                        lastNameValue,
                        sex,
                        placeOfBirthValue,
                        streetLineValue,
                        streetLine2Value,
                        city,
                        stateValue,
                        postCodeValue,
                        idNumber,
                        issueDate,
                        expirationDate,
                        birthDateValue,
                        heightValue,
                        eyeColorValue,
                        hairColorValue,
                        parsedWeightValue,
                        issuingCountry,
                    )
                // Only this path keeps the display value and format alongside the parsed license.
                Barcode(rawValue, barcode.displayValue, barcode.format, dl)

            } ?: Barcode(rawValue)
        }

        // The result always reports detectionSucceeded; isBarcodeDetected is false only when the
        // list was empty.
        continuation.resumeWith(
            Result.success(
                DetectionResult(
                    isDetected = true,
                    barcodeValue = barcode,
                    isBarcodePresent = barcode != null,
                )
            )
        )
    }
}
