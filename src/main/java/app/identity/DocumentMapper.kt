package app.identity

import com.syrono.data.transactions.model.AdditionalPersonalData
import com.syrono.data.transactions.model.Barcode
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.data.transactions.model.IdentityDocument
import com.syrono.data.transactions.model.PassportContent

// Mapping IdentityDocument ↔ Document

internal fun IdentityDocument.toDocumentRecord(documentId: String, identityId: String): Document {
  // Builds the record from the receiver, but documentId and identityId come from the caller and
  // not from the source. Each nested part is mapped only when present, so a null mrzData,
  // barcode, idTextContent or nfcData leaves the matching record field null.
  return Document(
    documentId = documentId,
    identityId = identityId,
    localPath = localPath,
    documentUrl = documentUrl,
    documentType = documentType,
    idType = idType,
    autoCapture = autoCapture,
    idFaceDetected = idFaceDetected,
    selfieFaceDetected = selfieFaceDetected,
    documentCentered = documentCentered,
    barcodeDetected = barcodeDetected,
    textMrzReadable = textMrzReadable,
    idTextReadable = idTextReadable,
    numberOfTries = numberOfTries,
    livenessScore = livenessScore,
    isLive = isLive,
    isLightCorrect = isLightCorrect,
    isGlareCorrect = isGlareCorrect,
    proceededWithValidationIssues = proceededWithValidationIssues,
    ePassportSkipReason = ePassportSkipReason,
    hasNfcPassport = hasNfcPassport,
    mrzData = mrzData?.let {
      // Copies the MRZ content into Passport field for field, with the same names on both sides,
      // so no value changes meaning here.
      Passport(
        isValid = it.isValid, confidence = it.confidence,
        text = it.text, passportType = it.passportType,
        countryCode = it.countryCode, lastName = it.lastName,
        firstName = it.firstName, passportNumber = it.passportNumber,
        passportNumberDigitCheck = it.passportNumberDigitCheck,
        nationality = it.nationality, birthDate = it.birthDate,
        birthDateDigitCheck = it.birthDateDigitCheck,
        gender = it.gender, expirationDate = it.expirationDate,
        expirationDateDigitCheck = it.expirationDateDigitCheck,
        personalNumber = it.personalNumber,
        personalNumberDigitCheck = it.personalNumberDigitCheck,
        stringDigitCheck = it.stringDigitCheck,
        digitCheck = it.digitCheck
      )
    },
    barcode = barcode?.let {
      // Flattens the barcode: rawValue, displayValue and valueFormat copy directly, and each
      // driver-license value moves to a dl-prefixed field. If driverLicense is null, every dl
      // field becomes null while the three barcode values are still kept.
      app.identity.Barcode(
        rawValue = it.rawValue,
        displayValue = it.displayValue,
        valueFormat = it.valueFormat,
        dlDocumentType = it.driverLicense?.documentType,
        dlDocumentDiscriminator = it.driverLicense?.documentDiscriminator,
        dlFirstName = it.driverLicense?.firstName,
        dlMiddleName = it.driverLicense?.middleName,
        dlLastName = it.driverLicense?.lastName,
        dlGender = it.driverLicense?.gender,
        dlPlaceOfBirth = it.driverLicense?.placeOfBirth,
        dlAddressStreet = it.driverLicense?.addressStreet,
        dlAddressUnit = it.driverLicense?.addressUnit,
        dlAddressCity = it.driverLicense?.addressCity,
        dlAddressState = it.driverLicense?.addressState,
        dlAddressZip = it.driverLicense?.addressZip,
        dlLicenseNumber = it.driverLicense?.licenseNumber,
        dlIssueDate = it.driverLicense?.issueDate,
        dlExpiryDate = it.driverLicense?.expiryDate,
        dlBirthDate = it.driverLicense?.birthDate,
        dlHeight = it.driverLicense?.height,
        dlEyeColor = it.driverLicense?.eyeColor,
        dlHairColor = it.driverLicense?.hairColor,
        dlWeight = it.driverLicense?.weight,
        dlIssuingCountry = it.driverLicense?.issuingCountry
      )
    },
    idText = idTextContent?.let {
      // Renames as it copies: most fields gain an IdText suffix (isValid to isValidIdText, rawText
      // to rawIdText), id keeps its name, and identificationId becomes identificationIdText.
      // toIdentityDocument undoes exactly this renaming.
      IdText(
        isValidIdText = it.isValid, confidenceIdText = it.confidence,
        rawIdText = it.rawText, id = it.id,
        firstNameIdText = it.firstName, lastNameIdText = it.lastName,
        genderIdText = it.gender, isBornInCountryIdText = it.isBornInCountry,
        dateOfBirthIdText = it.dateOfBirth, placeOfBirthIdText = it.placeOfBirth,
        dateOfIssueIdText = it.dateOfIssue, placeOfIssueIdText = it.placeOfIssue,
        dateOfExpirationIdText = it.dateOfExpiration,
        identificationIdText = it.identificationId
      )
    },
    nfcData = nfcData?.let {
      // Reads the nested additional personal data once. When it is null, all twelve additional
      // fields below become null, while the base e-passport fields are still copied from it.
      val additionalPersonalData = nfcData?.additionalPersonalData
      // Merges the base e-passport fields and the additional personal data into one flat
      // EPassport, so both sets of data end up side by side in a single record.
      EPassport(
        isValidEPassport = it.isValid, documentCodeEPassport = it.documentCode,
        issuingStateEPassport = it.issuingState, primaryIdentifierEPassport = it.primaryIdentifier,
        secondaryIdentifierEPassport = it.secondaryIdentifier, nationalityEPassport = it.nationality,
        documentNumberEPassport = it.documentNumber, dateOfBirthEPassport = it.dateOfBirth,
        genderEPassport = it.gender, dateOfExpiryEPassport = it.dateOfExpiry,
        optionalData1EPassport = it.optionalData1, optionalData2EPassport = it.optionalData2,
        faceImagePath = it.faceImagePath,
        nameOfHolderAD = additionalPersonalData?.nameOfHolder,
        custodyInformationAD = additionalPersonalData?.custodyInformation,
        otherValidTDNumbersAD = additionalPersonalData?.otherValidTDNumbers,
        permanentAddressAD = additionalPersonalData?.permanentAddress,
        personalNumberAD = additionalPersonalData?.personalNumber,
        placeOfBirthAD = additionalPersonalData?.placeOfBirth,
        telephoneAD = additionalPersonalData?.telephone,
        professionAD = additionalPersonalData?.profession,
        titleAD = additionalPersonalData?.title,
        personalSummaryAD = additionalPersonalData?.personalSummary,
        proofOfCitizenshipAD = additionalPersonalData?.proofOfCitizenship,
        tdNumbersAD = additionalPersonalData?.tdNumbers,
      )
    }
  )
}

internal fun Document.toIdentityDocument(): IdentityDocument {
  // Named arguments let the fields appear in any order here. barcode, for example, comes before
  // autoCapture, unlike in the record mapping.
  return IdentityDocument(
    documentId = documentId,
    identityId = identityId,
    localPath  = localPath,
    documentUrl = documentUrl,
    documentType = documentType,
    idType = idType,
    barcode = barcode?.let {
      // Regroups the dl-prefixed fields under driverLicense. A DriverLicense is always built
      // whenever a barcode is present. For example, a barcode that had no driverLicense when
      // stored comes back with a DriverLicense whose fields are all null, not with a null one.
      Barcode(
        rawValue = it.rawValue, displayValue = it.displayValue,
        valueFormat = it.valueFormat,
        driverLicense = Barcode.DriverLicense(
          documentType = it.dlDocumentType, documentDiscriminator = it.dlDocumentDiscriminator,
          firstName = it.dlFirstName, middleName = it.dlMiddleName, lastName = it.dlLastName,
          gender = it.dlGender, placeOfBirth = it.dlPlaceOfBirth,
          addressStreet = it.dlAddressStreet, addressUnit = it.dlAddressUnit,
          addressCity = it.dlAddressCity, addressState = it.dlAddressState,
          addressZip = it.dlAddressZip, licenseNumber = it.dlLicenseNumber,
          issueDate = it.dlIssueDate, expiryDate = it.dlExpiryDate,
          birthDate = it.dlBirthDate, height = it.dlHeight,
          eyeColor = it.dlEyeColor, hairColor = it.dlHairColor,
          weight = it.dlWeight, issuingCountry = it.dlIssuingCountry
        )
      )
    },
    autoCapture = autoCapture,
    idFaceDetected = idFaceDetected,
    selfieFaceDetected = selfieFaceDetected,
    documentCentered = documentCentered,
    barcodeDetected = barcodeDetected,
    textMrzReadable = textMrzReadable,
    idTextReadable = idTextReadable,
    mrzData = mrzData?.let {
      // Copies the stored MRZ fields back into PassportContent unchanged, mirroring the Passport
      // mapping above.
      PassportContent(
        isValid = it.isValid, confidence = it.confidence,
        text = it.text, passportType = it.passportType,
        countryCode = it.countryCode, lastName = it.lastName,
        firstName = it.firstName, passportNumber = it.passportNumber,
        passportNumberDigitCheck = it.passportNumberDigitCheck,
        nationality = it.nationality, birthDate = it.birthDate,
        birthDateDigitCheck = it.birthDateDigitCheck,
        gender = it.gender, expirationDate = it.expirationDate,
        expirationDateDigitCheck = it.expirationDateDigitCheck,
        personalNumber = it.personalNumber,
        personalNumberDigitCheck = it.personalNumberDigitCheck,
        stringDigitCheck = it.stringDigitCheck,
        digitCheck = it.digitCheck
      )
    },
    nfcData = nfcData?.let {
      // Splits the flat e-passport record back into base fields and an AdditionalPersonalData
      // object. That object is always created, so additional data that was null when stored
      // returns as an object with every field null.
      EPassportContent(
        isValid = it.isValidEPassport, documentCode = it.documentCodeEPassport,
        issuingState = it.issuingStateEPassport, primaryIdentifier = it.primaryIdentifierEPassport,
        secondaryIdentifier = it.secondaryIdentifierEPassport,
        nationality = it.nationalityEPassport,
        documentNumber = it.documentNumberEPassport, dateOfBirth = it.dateOfBirthEPassport,
        gender = it.genderEPassport, dateOfExpiry = it.dateOfExpiryEPassport,
        optionalData1 = it.optionalData1EPassport, optionalData2 = it.optionalData2EPassport,
        faceImagePath = it.faceImagePath,
        additionalPersonalData = AdditionalPersonalData(
          nameOfHolder = it.nameOfHolderAD,
          custodyInformation = it.custodyInformationAD,
          otherValidTDNumbers = it.otherValidTDNumbersAD,
          permanentAddress = it.permanentAddressAD,
          personalNumber = it.personalNumberAD,
          placeOfBirth = it.placeOfBirthAD,
          telephone = it.telephoneAD,
          profession = it.professionAD,
          title = it.titleAD,
          personalSummary = it.personalSummaryAD,
          proofOfCitizenship = it.proofOfCitizenshipAD,
          tdNumbers = it.tdNumbersAD,
        )
      )
    },

    numberOfTries = numberOfTries,
    livenessScore = livenessScore,
    isLive = isLive,
    isLightCorrect = isLightCorrect,
    isGlareCorrect = isGlareCorrect,
    idTextContent = idText?.let {
      // Strips the IdText suffixes to restore the original field names, and maps
      // identificationIdText back to identificationId.
      IdTextContent(
        isValid = it.isValidIdText, confidence = it.confidenceIdText,
        rawText = it.rawIdText, id = it.id,
        firstName = it.firstNameIdText, lastName = it.lastNameIdText,
        gender = it.genderIdText, isBornInCountry = it.isBornInCountryIdText,
        dateOfBirth = it.dateOfBirthIdText, placeOfBirth = it.placeOfBirthIdText,
        dateOfIssue = it.dateOfIssueIdText, placeOfIssue = it.placeOfIssueIdText,
        dateOfExpiration = it.dateOfExpirationIdText,
        identificationId = it.identificationIdText
      )
    },
    proceededWithValidationIssues = proceededWithValidationIssues,
    ePassportSkipReason = ePassportSkipReason,
    hasNfcPassport = hasNfcPassport
  )
}
