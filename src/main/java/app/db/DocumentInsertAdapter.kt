/*
 * Inserts a Document with its four embedded groups (passport MRZ, barcode, ID text, ePassport) as
 * one row of 103 columns, the INSERT twin of DocumentUpdateAdapter: same columns, same order, same
 * encoding (booleans as 1/0, gender by its constant name, an absent group as NULLs).
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.Document

/**
 * Room compiles the SQL from createQuery into a statement and calls bind once for each Document it
 * inserts. Values are matched to the placeholders only by position, so the column list, the 103
 * question marks and the values list in bind must stay the same length and in the same order.
 */
class DocumentInsertAdapter(val dao: IdentityDao_Impl) : EntityInsertAdapter<Document>() {
    /**
     * A document id that is already stored aborts the insert.
     */
    public override fun createQuery(): String =
        "INSERT OR ABORT INTO `Document` (`document_id`,`identity_id`,`path`,`document`,`document_type`,`id_type`,`auto_capture`,`face_id_detected`,`face_selfie_detected`,`document_centered`,`barcode_detected`,`text_mrz_readable`,`id_text_readable`,`number_of_tries`,`liveness_score`,`is_live`,`is_light_correct`,`is_glare_correct`,`proceededWithValidationIssues`,`ePassportSkipReason`,`has_nfc_passport`,`isValid`,`confidence`,`text`,`passportType`,`countryCode`,`lastName`,`firstName`,`passportNumber`,`passportNumberDigitCheck`,`nationality`,`birthDate`,`birthDateDigitCheck`,`gender`,`expirationDate`,`expirationDateDigitCheck`,`personalNumber`,`personalNumberDigitCheck`,`stringDigitCheck`,`digitCheck`,`rawValue`,`displayValue`,`valueFormat`,`dlDocumentType`,`dlDocumentDiscriminator`,`dlFirstName`,`dlMiddleName`,`dlLastName`,`dlGender`,`dlPlaceOfBirth`,`dlAddressStreet`,`dlAddressUnit`,`dlAddressCity`,`dlAddressState`,`dlAddressZip`,`dlLicenseNumber`,`dlIssueDate`,`dlExpiryDate`,`dlBirthDate`,`dlHeight`,`dlEyeColor`,`dlHairColor`,`dlWeight`,`dlIssuingCountry`,`isValidIdText`,`confidenceIdText`,`rawIdText`,`id`,`firstNameIdText`,`lastNameIdText`,`genderIdText`,`isBornInCountryIdText`,`dateOfBirthIdText`,`placeOfBirthIdText`,`dateOfIssueIdText`,`placeOfIssueIdText`,`dateOfExpirationIdText`,`identificationIdText`,`isValidEPassport`,`documentCodeEPassport`,`issuingStateEPassport`,`primaryIdentifierEPassport`,`secondaryIdentifierEPassport`,`nationalityEPassport`,`documentNumberEPassport`,`dateOfBirthEPassport`,`genderEPassport`,`dateOfExpiryEPassport`,`optionalData1EPassport`,`optionalData2EPassport`,`faceImagePath`,`nameOfHolderAD`,`custodyInformationAD`,`otherValidTDNumbersAD`,`permanentAddressAD`,`personalNumberAD`,`placeOfBirthAD`,`telephoneAD`,`professionAD`,`titleAD`,`personalSummaryAD`,`proofOfCitizenshipAD`,`tdNumbersAD`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Binds the values in column order; each value is bound as NULL, text, 1/0, integer or real.
     */
    public override fun bind(statement: SQLiteStatement, entity: Document) {
        // When mrzData is null, each p?. read gives null, so all 19 passport MRZ columns (22 to
        // 40, isValid to digitCheck) are bound as NULL.
        val p = entity.mrzData
        // A null barcode leaves the 24 barcode columns (41 to 64, rawValue to dlIssuingCountry) as
        // NULL.
        val b = entity.barcode
        // A null idText leaves the 14 ID text columns (65 to 78, isValidIdText to
        // identificationIdText) as NULL.
        val t = entity.idText
        // A null nfcData leaves the 25 ePassport columns (79 to 103, isValidEPassport to
        // tdNumbersAD) as NULL.
        val e = entity.nfcData
        // The entity's own 21 fields come first, followed by the groups in the order p, b, t, e.
        // Adding or moving a column means changing the query and this list at the same place.
        // genderEPassport is passed through .name because the when below has no branch for enums,
        // so the enum value itself would fail in the else branch.
        val values: List<Any?> = listOf(
            entity.documentId, entity.identityId, entity.localPath, entity.documentUrl,
            entity.documentType, entity.idType, entity.autoCapture, entity.idFaceDetected,
            entity.selfieFaceDetected, entity.documentCentered, entity.barcodeDetected,
            entity.textMrzReadable, entity.idTextReadable, entity.numberOfTries, entity.livenessScore,
            entity.isLive, entity.isLightCorrect, entity.isGlareCorrect,
            entity.proceededWithValidationIssues, entity.ePassportSkipReason, entity.hasNfcPassport,
            p?.isValid, p?.confidence, p?.text, p?.passportType, p?.countryCode, p?.lastName,
            p?.firstName, p?.passportNumber, p?.passportNumberDigitCheck, p?.nationality, p?.birthDate,
            p?.birthDateDigitCheck, p?.gender, p?.expirationDate, p?.expirationDateDigitCheck,
            p?.personalNumber, p?.personalNumberDigitCheck, p?.stringDigitCheck, p?.digitCheck,
            b?.rawValue, b?.displayValue, b?.valueFormat, b?.dlDocumentType, b?.dlDocumentDiscriminator,
            b?.dlFirstName, b?.dlMiddleName, b?.dlLastName, b?.dlGender, b?.dlPlaceOfBirth,
            b?.dlAddressStreet, b?.dlAddressUnit, b?.dlAddressCity, b?.dlAddressState, b?.dlAddressZip,
            b?.dlLicenseNumber, b?.dlIssueDate, b?.dlExpiryDate, b?.dlBirthDate, b?.dlHeight,
            b?.dlEyeColor, b?.dlHairColor, b?.dlWeight, b?.dlIssuingCountry,
            t?.isValidIdText, t?.confidenceIdText, t?.rawIdText, t?.id, t?.firstNameIdText,
            t?.lastNameIdText, t?.genderIdText, t?.isBornInCountryIdText, t?.dateOfBirthIdText,
            t?.placeOfBirthIdText, t?.dateOfIssueIdText, t?.placeOfIssueIdText,
            t?.dateOfExpirationIdText, t?.identificationIdText,
            e?.isValidEPassport, e?.documentCodeEPassport, e?.issuingStateEPassport,
            e?.primaryIdentifierEPassport, e?.secondaryIdentifierEPassport, e?.nationalityEPassport,
            e?.documentNumberEPassport, e?.dateOfBirthEPassport, e?.genderEPassport?.name,
            e?.dateOfExpiryEPassport, e?.optionalData1EPassport, e?.optionalData2EPassport,
            e?.faceImagePath, e?.nameOfHolderAD, e?.custodyInformationAD, e?.otherValidTDNumbersAD,
            e?.permanentAddressAD, e?.personalNumberAD, e?.placeOfBirthAD, e?.telephoneAD,
            e?.professionAD, e?.titleAD, e?.personalSummaryAD, e?.proofOfCitizenshipAD, e?.tdNumbersAD
        )
        // SQLite parameters start at 1, so list index i binds parameter i + 1. For example, index
        // 0 (documentId) binds parameter 1, and index 102 (tdNumbersAD) binds parameter 103.
        values.forEachIndexed { i, value ->
            when (value) {
                // A null value matches none of the type checks, so this branch keeps absent values
                // out of the else branch. Booleans are stored as 1 or 0. A Float is widened to a
                // double, so 0.85f is stored as the REAL 0.8500000238…. Any other value type, such
                // as Long or Double, throws IllegalStateException and stops the bind.
                null -> statement.bindNull(i + 1)
                is String -> statement.bindText(i + 1, value)
                is Boolean -> statement.bindLong(i + 1, if (value) 1L else 0L)
                is Int -> statement.bindLong(i + 1, value.toLong())
                is Float -> statement.bindDouble(i + 1, value.toDouble())
                else -> error("Unsupported column value: $value")
            }
        }
    }
}
