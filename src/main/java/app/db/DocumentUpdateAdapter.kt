/*
 * Writes a Document entity back over its existing row using Room's update adapter. The base class
 * runs the SQL from createQuery and calls bind once per entity before executing it, so both
 * methods must agree on placeholder positions: 103 SET slots, then the WHERE key at 104. bind
 * handles the scalar flags first. It then flattens four optional nested objects (passport,
 * barcode, idText, nfcData) into column ranges that follow one another, and writes NULL across a
 * whole range when its object is absent. Nullable booleans become 1, 0 or NULL, and the nfcData
 * gender is written as text.
 */
package app.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.Barcode
import app.identity.Document
import app.identity.EPassport
import app.identity.IdText
import app.identity.Passport
import net.sf.scuba.data.Gender

/**
 * The generic parameter means bind always receives a Document. Each bind call sets every one of
 * the 104 slots, so when one prepared statement is reused across several entities, no value
 * carries over from the previous one.
 */
class DocumentUpdateAdapter(val dao: IdentityDao_Impl) : EntityDeleteOrUpdateAdapter<Document>() {
    /**
     * UPDATE OR ABORT makes a constraint violation stop this statement and undo only its own
     * changes, raising an error instead of skipping or replacing the row. A document_id that
     * matches no row changes nothing and raises no error.
     */
    public override fun createQuery(): String {
        // Placeholders are positional: the Nth ? here is filled by index N in bind. Adding,
        // removing or reordering a column here must be mirrored there, or values land in the wrong
        // columns. document_id appears in both SET and WHERE, and both get entity.documentId, so
        // the key is rewritten with its own value and cannot be changed through this statement.
        return "UPDATE OR ABORT `Document` SET `document_id` = ?,`identity_id` = ?,`path` = ?,`document` = ?,`document_type` = ?,`id_type` = ?,`auto_capture` = ?,`face_id_detected` = ?,`face_selfie_detected` = ?,`document_centered` = ?,`barcode_detected` = ?,`text_mrz_readable` = ?,`id_text_readable` = ?,`number_of_tries` = ?,`liveness_score` = ?,`is_live` = ?,`is_light_correct` = ?,`is_glare_correct` = ?,`proceededWithValidationIssues` = ?,`ePassportSkipReason` = ?,`has_nfc_passport` = ?,`isValid` = ?,`confidence` = ?,`text` = ?,`passportType` = ?,`countryCode` = ?,`lastName` = ?,`firstName` = ?,`passportNumber` = ?,`passportNumberDigitCheck` = ?,`nationality` = ?,`birthDate` = ?,`birthDateDigitCheck` = ?,`gender` = ?,`expirationDate` = ?,`expirationDateDigitCheck` = ?,`personalNumber` = ?,`personalNumberDigitCheck` = ?,`stringDigitCheck` = ?,`digitCheck` = ?,`rawValue` = ?,`displayValue` = ?,`valueFormat` = ?,`dlDocumentType` = ?,`dlDocumentDiscriminator` = ?,`dlFirstName` = ?,`dlMiddleName` = ?,`dlLastName` = ?,`dlGender` = ?,`dlPlaceOfBirth` = ?,`dlAddressStreet` = ?,`dlAddressUnit` = ?,`dlAddressCity` = ?,`dlAddressState` = ?,`dlAddressZip` = ?,`dlLicenseNumber` = ?,`dlIssueDate` = ?,`dlExpiryDate` = ?,`dlBirthDate` = ?,`dlHeight` = ?,`dlEyeColor` = ?,`dlHairColor` = ?,`dlWeight` = ?,`dlIssuingCountry` = ?,`isValidIdText` = ?,`confidenceIdText` = ?,`rawIdText` = ?,`id` = ?,`firstNameIdText` = ?,`lastNameIdText` = ?,`genderIdText` = ?,`isBornInCountryIdText` = ?,`dateOfBirthIdText` = ?,`placeOfBirthIdText` = ?,`dateOfIssueIdText` = ?,`placeOfIssueIdText` = ?,`dateOfExpirationIdText` = ?,`identificationIdText` = ?,`isValidEPassport` = ?,`documentCodeEPassport` = ?,`issuingStateEPassport` = ?,`primaryIdentifierEPassport` = ?,`secondaryIdentifierEPassport` = ?,`nationalityEPassport` = ?,`documentNumberEPassport` = ?,`dateOfBirthEPassport` = ?,`genderEPassport` = ?,`dateOfExpiryEPassport` = ?,`optionalData1EPassport` = ?,`optionalData2EPassport` = ?,`faceImagePath` = ?,`nameOfHolderAD` = ?,`custodyInformationAD` = ?,`otherValidTDNumbersAD` = ?,`permanentAddressAD` = ?,`personalNumberAD` = ?,`placeOfBirthAD` = ?,`telephoneAD` = ?,`professionAD` = ?,`titleAD` = ?,`personalSummaryAD` = ?,`proofOfCitizenshipAD` = ?,`tdNumbersAD` = ? WHERE `document_id` = ?"
    }

    /**
     * Every branch below binds either a value or NULL to each index it owns. Every column in the
     * row is therefore overwritten on each update, including the columns of nested objects that
     * are now null.
     */
    public override fun bind(statement: SQLiteStatement, entity: Document) {
        // These four fields are bound with no null branch, so they rely on the non-null types of
        // documentId, identityId, documentType and idType.
        statement.bindText(1, entity.documentId)
        statement.bindText(2, entity.identityId)
        // Optional strings share one pattern: NULL when the field is null, otherwise the text as
        // is. An empty string is stored as empty text, not as NULL.
        if (entity.localPath == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, entity.localPath)
        }
        if (entity.documentUrl == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, entity.documentUrl)
        }
        // documentType and idType are written as plain strings, with no mapping or check against a
        // fixed set of values.
        statement.bindText(5, entity.documentType)
        statement.bindText(6, entity.idType)
        // Nullable booleans are stored in three states: true becomes 1, false becomes 0, null
        // becomes NULL. For example, autoCapture = false binds 0 at index 7, while an unset
        // autoCapture leaves index 7 NULL, so "not known" stays distinct from "no".
        val tmpBoolean: Boolean? = entity.autoCapture
        val tmp: Int? = if (tmpBoolean == null) null else (if (tmpBoolean) 1 else 0)
        if (tmp == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, tmp.toLong())
        }
        // idFaceDetected goes to face_id_detected at index 8, using the same 1/0/NULL mapping.
        val tmpBoolean_1: Boolean? = entity.idFaceDetected
        val tmp_1: Int? = if (tmpBoolean_1 == null) null else (if (tmpBoolean_1) 1 else 0)
        if (tmp_1 == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, tmp_1.toLong())
        }
        // selfieFaceDetected goes to face_selfie_detected at index 9, again 1, 0 or NULL.
        val tmpBoolean_2: Boolean? = entity.selfieFaceDetected
        val tmp_2: Int? = if (tmpBoolean_2 == null) null else (if (tmpBoolean_2) 1 else 0)
        if (tmp_2 == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, tmp_2.toLong())
        }
        val tmpBoolean_3: Boolean? = entity.documentCentered
        val tmp_3: Int? = if (tmpBoolean_3 == null) null else (if (tmpBoolean_3) 1 else 0)
        if (tmp_3 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, tmp_3.toLong())
        }
        val tmpBoolean_4: Boolean? = entity.barcodeDetected
        val tmp_4: Int? = if (tmpBoolean_4 == null) null else (if (tmpBoolean_4) 1 else 0)
        if (tmp_4 == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, tmp_4.toLong())
        }
        val tmpBoolean_5: Boolean? = entity.textMrzReadable
        val tmp_5: Int? = if (tmpBoolean_5 == null) null else (if (tmpBoolean_5) 1 else 0)
        if (tmp_5 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, tmp_5.toLong())
        }
        val tmpBoolean_6: Boolean? = entity.idTextReadable
        val tmp_6: Int? = if (tmpBoolean_6 == null) null else (if (tmpBoolean_6) 1 else 0)
        if (tmp_6 == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, tmp_6.toLong())
        }
        // numberOfTries is bound as a 64-bit integer through toLong, which keeps the value
        // unchanged. Null stays NULL rather than becoming 0.
        if (entity.numberOfTries == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, entity.numberOfTries.toLong())
        }
        if (entity.livenessScore == null) {
            statement.bindNull(15)
        } else {
            statement.bindDouble(15, entity.livenessScore.toDouble())
        }
        // isLive, isLightCorrect and isGlareCorrect (indexes 16 to 18) each use the three-state
        // boolean mapping on their own, so any mix of known and unknown results can be stored.
        val tmpBoolean_7: Boolean? = entity.isLive
        val tmp_7: Int? = if (tmpBoolean_7 == null) null else (if (tmpBoolean_7) 1 else 0)
        if (tmp_7 == null) {
            statement.bindNull(16)
        } else {
            statement.bindLong(16, tmp_7.toLong())
        }
        val tmpBoolean_8: Boolean? = entity.isLightCorrect
        val tmp_8: Int? = if (tmpBoolean_8 == null) null else (if (tmpBoolean_8) 1 else 0)
        if (tmp_8 == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, tmp_8.toLong())
        }
        val tmpBoolean_9: Boolean? = entity.isGlareCorrect
        val tmp_9: Int? = if (tmpBoolean_9 == null) null else (if (tmpBoolean_9) 1 else 0)
        if (tmp_9 == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, tmp_9.toLong())
        }
        // proceededWithValidationIssues is stored at index 19 under a column of the same name.
        val tmpBoolean_10: Boolean? = entity.proceededWithValidationIssues
        val tmp_10: Int? = if (tmpBoolean_10 == null) null else (if (tmpBoolean_10) 1 else 0)
        if (tmp_10 == null) {
            statement.bindNull(19)
        } else {
            statement.bindLong(19, tmp_10.toLong())
        }
        // ePassportSkipReason is free text at index 20, and NULL when there is no reason.
        if (entity.ePassportSkipReason == null) {
            statement.bindNull(20)
        } else {
            statement.bindText(20, entity.ePassportSkipReason)
        }
        // hasNfcPassport at index 21 is the last top-level column. From index 22 on, every slot
        // belongs to one of the four nested objects.
        val tmpBoolean_11: Boolean? = entity.hasNfcPassport
        val tmp_11: Int? = if (tmpBoolean_11 == null) null else (if (tmpBoolean_11) 1 else 0)
        if (tmp_11 == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(21, tmp_11.toLong())
        }
        // The passport fills indexes 22 to 40 (19 columns). Reading entity.mrzData once into a
        // local means the null check and every field read below use the same object.
        val _tmpPassport: Passport? = entity.mrzData
        if (_tmpPassport != null) {
            // isValid is not nullable, so a present passport always writes 1 or 0 at index 22. A
            // NULL there can only come from the else branch, when the whole passport is null.
            val _tmp: Int = if (_tmpPassport.isValid) 1 else 0
            statement.bindLong(22, _tmp.toLong())
            statement.bindDouble(23, _tmpPassport.confidence.toDouble())
            // From here to index 40, every passport field is a nullable string bound as text or
            // NULL. The check-digit fields stay strings, so their original characters are kept.
            if (_tmpPassport.text == null) {
                statement.bindNull(24)
            } else {
                statement.bindText(24, _tmpPassport.text)
            }
            if (_tmpPassport.passportType == null) {
                statement.bindNull(25)
            } else {
                statement.bindText(25, _tmpPassport.passportType)
            }
            if (_tmpPassport.countryCode == null) {
                statement.bindNull(26)
            } else {
                statement.bindText(26, _tmpPassport.countryCode)
            }
            if (_tmpPassport.lastName == null) {
                statement.bindNull(27)
            } else {
                statement.bindText(27, _tmpPassport.lastName)
            }
            if (_tmpPassport.firstName == null) {
                statement.bindNull(28)
            } else {
                statement.bindText(28, _tmpPassport.firstName)
            }
            if (_tmpPassport.passportNumber == null) {
                statement.bindNull(29)
            } else {
                statement.bindText(29, _tmpPassport.passportNumber)
            }
            if (_tmpPassport.passportNumberDigitCheck == null) {
                statement.bindNull(30)
            } else {
                statement.bindText(30, _tmpPassport.passportNumberDigitCheck)
            }
            if (_tmpPassport.nationality == null) {
                statement.bindNull(31)
            } else {
                statement.bindText(31, _tmpPassport.nationality)
            }
            if (_tmpPassport.birthDate == null) {
                statement.bindNull(32)
            } else {
                statement.bindText(32, _tmpPassport.birthDate)
            }
            if (_tmpPassport.birthDateDigitCheck == null) {
                statement.bindNull(33)
            } else {
                statement.bindText(33, _tmpPassport.birthDateDigitCheck)
            }
            // The passport gender is a plain string at index 34, unlike nfcData's gender, which is
            // an enum converted to a name.
            if (_tmpPassport.gender == null) {
                statement.bindNull(34)
            } else {
                statement.bindText(34, _tmpPassport.gender)
            }
            if (_tmpPassport.expirationDate == null) {
                statement.bindNull(35)
            } else {
                statement.bindText(35, _tmpPassport.expirationDate)
            }
            if (_tmpPassport.expirationDateDigitCheck == null) {
                statement.bindNull(36)
            } else {
                statement.bindText(36, _tmpPassport.expirationDateDigitCheck)
            }
            if (_tmpPassport.personalNumber == null) {
                statement.bindNull(37)
            } else {
                statement.bindText(37, _tmpPassport.personalNumber)
            }
            if (_tmpPassport.personalNumberDigitCheck == null) {
                statement.bindNull(38)
            } else {
                statement.bindText(38, _tmpPassport.personalNumberDigitCheck)
            }
            if (_tmpPassport.stringDigitCheck == null) {
                statement.bindNull(39)
            } else {
                statement.bindText(39, _tmpPassport.stringDigitCheck)
            }
            if (_tmpPassport.digitCheck == null) {
                statement.bindNull(40)
            } else {
                statement.bindText(40, _tmpPassport.digitCheck)
            }
        } else {
            // With no passport, all 19 of its columns are set to NULL, so a row that once held
            // passport data does not keep old values after this update.
            statement.bindNull(22)
            statement.bindNull(23)
            statement.bindNull(24)
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
            statement.bindNull(28)
            statement.bindNull(29)
            statement.bindNull(30)
            statement.bindNull(31)
            statement.bindNull(32)
            statement.bindNull(33)
            statement.bindNull(34)
            statement.bindNull(35)
            statement.bindNull(36)
            statement.bindNull(37)
            statement.bindNull(38)
            statement.bindNull(39)
            statement.bindNull(40)
        }
        // The barcode fills indexes 41 to 64 (24 columns). It has no non-nullable member bound
        // here. A present barcode whose fields are all null therefore writes the same all-NULL
        // range as a missing barcode.
        val _tmpBarcode: Barcode? = entity.barcode
        if (_tmpBarcode != null) {
            if (_tmpBarcode.rawValue == null) {
                statement.bindNull(41)
            } else {
                statement.bindText(41, _tmpBarcode.rawValue)
            }
            if (_tmpBarcode.displayValue == null) {
                statement.bindNull(42)
            } else {
                statement.bindText(42, _tmpBarcode.displayValue)
            }
            // valueFormat is the only numeric barcode field, bound as an integer at index 43. All
            // other barcode columns are text.
            if (_tmpBarcode.valueFormat == null) {
                statement.bindNull(43)
            } else {
                statement.bindLong(43, _tmpBarcode.valueFormat.toLong())
            }
            // The dl fields, including dates, height and weight, are stored exactly as given, with
            // no parsing or unit conversion.
            if (_tmpBarcode.dlDocumentType == null) {
                statement.bindNull(44)
            } else {
                statement.bindText(44, _tmpBarcode.dlDocumentType)
            }
            if (_tmpBarcode.dlDocumentDiscriminator == null) {
                statement.bindNull(45)
            } else {
                statement.bindText(45, _tmpBarcode.dlDocumentDiscriminator)
            }
            if (_tmpBarcode.dlFirstName == null) {
                statement.bindNull(46)
            } else {
                statement.bindText(46, _tmpBarcode.dlFirstName)
            }
            if (_tmpBarcode.dlMiddleName == null) {
                statement.bindNull(47)
            } else {
                statement.bindText(47, _tmpBarcode.dlMiddleName)
            }
            if (_tmpBarcode.dlLastName == null) {
                statement.bindNull(48)
            } else {
                statement.bindText(48, _tmpBarcode.dlLastName)
            }
            if (_tmpBarcode.dlGender == null) {
                statement.bindNull(49)
            } else {
                statement.bindText(49, _tmpBarcode.dlGender)
            }
            if (_tmpBarcode.dlPlaceOfBirth == null) {
                statement.bindNull(50)
            } else {
                statement.bindText(50, _tmpBarcode.dlPlaceOfBirth)
            }
            if (_tmpBarcode.dlAddressStreet == null) {
                statement.bindNull(51)
            } else {
                statement.bindText(51, _tmpBarcode.dlAddressStreet)
            }
            if (_tmpBarcode.dlAddressUnit == null) {
                statement.bindNull(52)
            } else {
                statement.bindText(52, _tmpBarcode.dlAddressUnit)
            }
            if (_tmpBarcode.dlAddressCity == null) {
                statement.bindNull(53)
            } else {
                statement.bindText(53, _tmpBarcode.dlAddressCity)
            }
            if (_tmpBarcode.dlAddressState == null) {
                statement.bindNull(54)
            } else {
                statement.bindText(54, _tmpBarcode.dlAddressState)
            }
            if (_tmpBarcode.dlAddressZip == null) {
                statement.bindNull(55)
            } else {
                statement.bindText(55, _tmpBarcode.dlAddressZip)
            }
            if (_tmpBarcode.dlLicenseNumber == null) {
                statement.bindNull(56)
            } else {
                statement.bindText(56, _tmpBarcode.dlLicenseNumber)
            }
            if (_tmpBarcode.dlIssueDate == null) {
                statement.bindNull(57)
            } else {
                statement.bindText(57, _tmpBarcode.dlIssueDate)
            }
            if (_tmpBarcode.dlExpiryDate == null) {
                statement.bindNull(58)
            } else {
                statement.bindText(58, _tmpBarcode.dlExpiryDate)
            }
            if (_tmpBarcode.dlBirthDate == null) {
                statement.bindNull(59)
            } else {
                statement.bindText(59, _tmpBarcode.dlBirthDate)
            }
            if (_tmpBarcode.dlHeight == null) {
                statement.bindNull(60)
            } else {
                statement.bindText(60, _tmpBarcode.dlHeight)
            }
            if (_tmpBarcode.dlEyeColor == null) {
                statement.bindNull(61)
            } else {
                statement.bindText(61, _tmpBarcode.dlEyeColor)
            }
            if (_tmpBarcode.dlHairColor == null) {
                statement.bindNull(62)
            } else {
                statement.bindText(62, _tmpBarcode.dlHairColor)
            }
            if (_tmpBarcode.dlWeight == null) {
                statement.bindNull(63)
            } else {
                statement.bindText(63, _tmpBarcode.dlWeight)
            }
            if (_tmpBarcode.dlIssuingCountry == null) {
                statement.bindNull(64)
            } else {
                statement.bindText(64, _tmpBarcode.dlIssuingCountry)
            }
        } else {
            // A missing barcode sets indexes 41 to 64 to NULL, the same count as the present
            // branch binds.
            statement.bindNull(41)
            statement.bindNull(42)
            statement.bindNull(43)
            statement.bindNull(44)
            statement.bindNull(45)
            statement.bindNull(46)
            statement.bindNull(47)
            statement.bindNull(48)
            statement.bindNull(49)
            statement.bindNull(50)
            statement.bindNull(51)
            statement.bindNull(52)
            statement.bindNull(53)
            statement.bindNull(54)
            statement.bindNull(55)
            statement.bindNull(56)
            statement.bindNull(57)
            statement.bindNull(58)
            statement.bindNull(59)
            statement.bindNull(60)
            statement.bindNull(61)
            statement.bindNull(62)
            statement.bindNull(63)
            statement.bindNull(64)
        }
        // idText fills indexes 65 to 78 (14 columns).
        val _tmpIdText: IdText? = entity.idText
        if (_tmpIdText != null) {
            // isValidIdText is not nullable, so a present idText always writes 1 or 0 at index 65.
            val _tmp_1: Int = if (_tmpIdText.isValidIdText) 1 else 0
            statement.bindLong(65, _tmp_1.toLong())
            statement.bindDouble(66, _tmpIdText.confidenceIdText.toDouble())
            if (_tmpIdText.rawIdText == null) {
                statement.bindNull(67)
            } else {
                statement.bindText(67, _tmpIdText.rawIdText)
            }
            // This `id` at index 68 is a field of idText, not the row key. The row is matched only
            // by document_id, bound at indexes 1 and 104.
            if (_tmpIdText.id == null) {
                statement.bindNull(68)
            } else {
                statement.bindText(68, _tmpIdText.id)
            }
            if (_tmpIdText.firstNameIdText == null) {
                statement.bindNull(69)
            } else {
                statement.bindText(69, _tmpIdText.firstNameIdText)
            }
            if (_tmpIdText.lastNameIdText == null) {
                statement.bindNull(70)
            } else {
                statement.bindText(70, _tmpIdText.lastNameIdText)
            }
            if (_tmpIdText.genderIdText == null) {
                statement.bindNull(71)
            } else {
                statement.bindText(71, _tmpIdText.genderIdText)
            }
            // isBornInCountryIdText is the only nullable boolean in idText. It maps to 1, 0 or
            // NULL at index 72.
            val _tmpIsBornInCountryIdText: Boolean? = _tmpIdText.isBornInCountryIdText
            val _tmp_2: Int? = if (_tmpIsBornInCountryIdText == null) null else (
                if (_tmpIsBornInCountryIdText)
                    1
                else
                    0
                )
            if (_tmp_2 == null) {
                statement.bindNull(72)
            } else {
                statement.bindLong(72, _tmp_2.toLong())
            }
            if (_tmpIdText.dateOfBirthIdText == null) {
                statement.bindNull(73)
            } else {
                statement.bindText(73, _tmpIdText.dateOfBirthIdText)
            }
            if (_tmpIdText.placeOfBirthIdText == null) {
                statement.bindNull(74)
            } else {
                statement.bindText(74, _tmpIdText.placeOfBirthIdText)
            }
            if (_tmpIdText.dateOfIssueIdText == null) {
                statement.bindNull(75)
            } else {
                statement.bindText(75, _tmpIdText.dateOfIssueIdText)
            }
            if (_tmpIdText.placeOfIssueIdText == null) {
                statement.bindNull(76)
            } else {
                statement.bindText(76, _tmpIdText.placeOfIssueIdText)
            }
            if (_tmpIdText.dateOfExpirationIdText == null) {
                statement.bindNull(77)
            } else {
                statement.bindText(77, _tmpIdText.dateOfExpirationIdText)
            }
            if (_tmpIdText.identificationIdText == null) {
                statement.bindNull(78)
            } else {
                statement.bindText(78, _tmpIdText.identificationIdText)
            }
        } else {
            // A missing idText sets indexes 65 to 78 to NULL.
            statement.bindNull(65)
            statement.bindNull(66)
            statement.bindNull(67)
            statement.bindNull(68)
            statement.bindNull(69)
            statement.bindNull(70)
            statement.bindNull(71)
            statement.bindNull(72)
            statement.bindNull(73)
            statement.bindNull(74)
            statement.bindNull(75)
            statement.bindNull(76)
            statement.bindNull(77)
            statement.bindNull(78)
        }
        // nfcData fills indexes 79 to 103 (25 columns), the last and largest nested range.
        val _tmpNfcData: EPassport? = entity.nfcData
        if (_tmpNfcData != null) {
            // isValidEPassport is not nullable, so a present nfcData always writes 1 or 0 at index
            // 79.
            val _tmp_3: Int = if (_tmpNfcData.isValidEPassport) 1 else 0
            statement.bindLong(79, _tmp_3.toLong())
            if (_tmpNfcData.documentCodeEPassport == null) {
                statement.bindNull(80)
            } else {
                statement.bindText(80, _tmpNfcData.documentCodeEPassport)
            }
            if (_tmpNfcData.issuingStateEPassport == null) {
                statement.bindNull(81)
            } else {
                statement.bindText(81, _tmpNfcData.issuingStateEPassport)
            }
            if (_tmpNfcData.primaryIdentifierEPassport == null) {
                statement.bindNull(82)
            } else {
                statement.bindText(82, _tmpNfcData.primaryIdentifierEPassport)
            }
            if (_tmpNfcData.secondaryIdentifierEPassport == null) {
                statement.bindNull(83)
            } else {
                statement.bindText(83, _tmpNfcData.secondaryIdentifierEPassport)
            }
            // This nationality comes from nfcData and goes to index 84. It is separate from the
            // passport nationality at index 31, so the two can hold different values.
            if (_tmpNfcData.nationalityEPassport == null) {
                statement.bindNull(84)
            } else {
                statement.bindText(84, _tmpNfcData.nationalityEPassport)
            }
            if (_tmpNfcData.documentNumberEPassport == null) {
                statement.bindNull(85)
            } else {
                statement.bindText(85, _tmpNfcData.documentNumberEPassport)
            }
            if (_tmpNfcData.dateOfBirthEPassport == null) {
                statement.bindNull(86)
            } else {
                statement.bindText(86, _tmpNfcData.dateOfBirthEPassport)
            }
            // gender at index 87 is the only enum-typed field in this adapter. A null gender stays
            // NULL, and any other value becomes text.
            val _tmpGender: Gender? = _tmpNfcData.genderEPassport
            if (_tmpGender == null) {
                statement.bindNull(87)
            } else {
                // Gender is stored by its enum constant name
                val genderName: String = when (_tmpGender) {
                    // The `when` has one branch for each of the four constants and no else, so an
                    // added constant in the Gender enum would stop this from compiling instead of
                    // writing an unmapped value.
                    Gender.MALE -> "MALE"
                    Gender.FEMALE -> "FEMALE"
                    Gender.UNKNOWN -> "UNKNOWN"
                    Gender.UNSPECIFIED -> "UNSPECIFIED"
                }
                statement.bindText(87, genderName)
            }
            if (_tmpNfcData.dateOfExpiryEPassport == null) {
                statement.bindNull(88)
            } else {
                statement.bindText(88, _tmpNfcData.dateOfExpiryEPassport)
            }
            if (_tmpNfcData.optionalData1EPassport == null) {
                statement.bindNull(89)
            } else {
                statement.bindText(89, _tmpNfcData.optionalData1EPassport)
            }
            if (_tmpNfcData.optionalData2EPassport == null) {
                statement.bindNull(90)
            } else {
                statement.bindText(90, _tmpNfcData.optionalData2EPassport)
            }
            // faceImagePath stores only a path string at index 91. No image bytes are written to
            // this row.
            if (_tmpNfcData.faceImagePath == null) {
                statement.bindNull(91)
            } else {
                statement.bindText(91, _tmpNfcData.faceImagePath)
            }
            // The AD-suffixed columns, indexes 92 to 103, are all nullable strings and are each
            // bound as text or NULL.
            if (_tmpNfcData.nameOfHolderAD == null) {
                statement.bindNull(92)
            } else {
                statement.bindText(92, _tmpNfcData.nameOfHolderAD)
            }
            if (_tmpNfcData.custodyInformationAD == null) {
                statement.bindNull(93)
            } else {
                statement.bindText(93, _tmpNfcData.custodyInformationAD)
            }
            if (_tmpNfcData.otherValidTDNumbersAD == null) {
                statement.bindNull(94)
            } else {
                statement.bindText(94, _tmpNfcData.otherValidTDNumbersAD)
            }
            if (_tmpNfcData.permanentAddressAD == null) {
                statement.bindNull(95)
            } else {
                statement.bindText(95, _tmpNfcData.permanentAddressAD)
            }
            if (_tmpNfcData.personalNumberAD == null) {
                statement.bindNull(96)
            } else {
                statement.bindText(96, _tmpNfcData.personalNumberAD)
            }
            if (_tmpNfcData.placeOfBirthAD == null) {
                statement.bindNull(97)
            } else {
                statement.bindText(97, _tmpNfcData.placeOfBirthAD)
            }
            if (_tmpNfcData.telephoneAD == null) {
                statement.bindNull(98)
            } else {
                statement.bindText(98, _tmpNfcData.telephoneAD)
            }
            if (_tmpNfcData.professionAD == null) {
                statement.bindNull(99)
            } else {
                statement.bindText(99, _tmpNfcData.professionAD)
            }
            if (_tmpNfcData.titleAD == null) {
                statement.bindNull(100)
            } else {
                statement.bindText(100, _tmpNfcData.titleAD)
            }
            if (_tmpNfcData.personalSummaryAD == null) {
                statement.bindNull(101)
            } else {
                statement.bindText(101, _tmpNfcData.personalSummaryAD)
            }
            if (_tmpNfcData.proofOfCitizenshipAD == null) {
                statement.bindNull(102)
            } else {
                statement.bindText(102, _tmpNfcData.proofOfCitizenshipAD)
            }
            if (_tmpNfcData.tdNumbersAD == null) {
                statement.bindNull(103)
            } else {
                statement.bindText(103, _tmpNfcData.tdNumbersAD)
            }
        } else {
            // A missing nfcData sets all 25 of its columns, indexes 79 to 103, to NULL.
            statement.bindNull(79)
            statement.bindNull(80)
            statement.bindNull(81)
            statement.bindNull(82)
            statement.bindNull(83)
            statement.bindNull(84)
            statement.bindNull(85)
            statement.bindNull(86)
            statement.bindNull(87)
            statement.bindNull(88)
            statement.bindNull(89)
            statement.bindNull(90)
            statement.bindNull(91)
            statement.bindNull(92)
            statement.bindNull(93)
            statement.bindNull(94)
            statement.bindNull(95)
            statement.bindNull(96)
            statement.bindNull(97)
            statement.bindNull(98)
            statement.bindNull(99)
            statement.bindNull(100)
            statement.bindNull(101)
            statement.bindNull(102)
            statement.bindNull(103)
        }
        // This is the WHERE placeholder, bound last at index 104. Because it repeats the value at
        // index 1, the update finds the row by the key it already has.
        statement.bindText(104, entity.documentId)
    }
}
