/*
 * Reads an electronic passport over NFC. readPassport connects to the chip through IsoDep,
 * authenticates with Basic Access Control using the caller's document number and dates, then reads
 * DG1 for the MRZ fields, DG2 for the face image and DG11 for optional extra details. The optional
 * progress callback hears each stage, and any failure is passed to errorLogger and becomes a
 * result with readSuccessful = false. The three read helpers need a PassportService that has
 * already passed doBAC.
 */
package app.liveness

import android.nfc.Tag
import android.nfc.tech.IsoDep
import app.analytics.ErrorLogger
import app.capture.CardReader
import com.syrono.data.transactions.model.AdditionalPersonalData
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.EPassportCredentials
import license.DateConverter
import net.sf.scuba.smartcards.CardService
import org.jmrtd.BACKey
import org.jmrtd.PassportService
import org.jmrtd.lds.icao.DG11File
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import scan.model.EPassportScanProgress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale

class PassportReader(
    val errorLogger: ErrorLogger
) : CardReader {

    /**
     * The fully qualified class name, sent with every exception reported to errorLogger.
     */
    val logTag = PassportReader::class.java.name

    /**
     * Parses DG1 and maps its MRZ fields into a successful EPassportContent. It does not catch
     * read or parse errors, so they reach the catch in readPassport.
     */
    fun readPersonalData(service: PassportService): EPassportContent {
        val dg1File = DG1File(service.getInputStream(PassportService.EF_DG1))
        val mrzInfo = dg1File.mrzInfo
        // The MRZ pads names with "<". Replacing and trimming turns "VAN<DER<MEER<<" into "VAN DER
        // MEER".
        val primaryIdentifier = mrzInfo.primaryIdentifier
            .replace("<", " ")
            .trim()
        val secondaryIdentifier = mrzInfo.secondaryIdentifier
            .replace("<", " ")
            .trim()
        val nationality = mrzInfo.nationality
        val documentNumber = mrzInfo.documentNumber
        // Turns the six-digit MRZ date into ISO form, so "850312" becomes "1985-03-12", the year
        // in the hundred years before today, as the camera's MRZ reading does. A blank date gives
        // "". A malformed date makes parse throw.
        val dateOfBirth = DateConverter.fromShortBirthDate(mrzInfo.dateOfBirth)
        val gender = mrzInfo.gender
        val dateOfExpiry = mrzInfo.dateOfExpiry
            .takeIf { it.isNotBlank() }
            ?.let { rawDate ->
                SimpleDateFormat("yyMMdd", Locale.US)
                    .parse(rawDate)
                    ?.let { date -> SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) } ?: ""
            } ?: ""
        val issuer = mrzInfo.issuingState
        val documentCode = mrzInfo.documentCode
        // Both optional-data fields are passed through unchanged.
        val optionalData1 = mrzInfo.optionalData1
        val optionalData2 = mrzInfo.optionalData2
        return EPassportContent(
            isValid = true,
            documentCode = documentCode,
            issuingState = issuer,
            primaryIdentifier = primaryIdentifier,
            secondaryIdentifier = secondaryIdentifier,
            nationality = nationality,
            documentNumber = documentNumber,
            dateOfBirth = dateOfBirth,
            gender = gender,
            dateOfExpiry = dateOfExpiry,
            optionalData1 = optionalData1,
            optionalData2 = optionalData2,
        )
    }

    override fun readPassport(
        tag: Tag,
        nfcCredentials: EPassportCredentials,
        progress: ((EPassportScanProgress) -> Unit)?
    ): EPassportContent {
        // Starts as a failed result and is replaced only after DG1 has been read.
        var content = EPassportContent(isValid = false)
        // IsoDep.get returns null for a tag without ISO-DEP support. In that case the method
        // reports ERROR without connecting.
        val iso: IsoDep? = IsoDep.get(tag)
        if (iso == null) {
            progress?.invoke(EPassportScanProgress.ERROR)
            return content
        }
        try {
            progress?.invoke(EPassportScanProgress.CONNECTING)
            iso.connect()
            // The timeout is set after connect and gives each exchange up to 10 seconds, which
            // slow reads such as the photo need.
            iso.timeout = 10_000
            val cardService = CardService.getInstance(iso)
            // With extended-length APDU support a transfer can carry 65536 bytes. Without it, the
            // short-APDU limit of 256 applies.
            val maxTransceiveLength = if (iso.isExtendedLengthApduSupported) 65536 else 256
            val useExtendedMode = iso.isExtendedLengthApduSupported
            val passportService = PassportService(
                cardService,
                maxTransceiveLength,
                PassportService.DEFAULT_MAX_BLOCKSIZE,
                true,
                useExtendedMode
            )
            // The key must match the chip's MRZ exactly. If the number or either converted date
            // differs, doBAC throws and the whole read fails.
            val bacKey = BACKey(
                nfcCredentials.documentNumber,
                DateConverter.toShortDate(nfcCredentials.dateOfBirth),
                DateConverter.toShortDate(nfcCredentials.expirationDate)
            )
            progress?.invoke(EPassportScanProgress.AUTHENTICATING)
            // The order open, select applet, then BAC must come before any getInputStream call.
            passportService.open()
            passportService.sendSelectApplet(false)
            passportService.doBAC(bacKey)
            progress?.invoke(EPassportScanProgress.READING_DATA)
            content = readPersonalData(passportService)
            progress?.invoke(EPassportScanProgress.READING_PHOTO)
            val photo = readPhoto(passportService)
            // A missing face image fails the read, and the DG1 data already read is thrown away.
            if (photo == null) {
                progress?.invoke(EPassportScanProgress.ERROR)
                return EPassportContent(isValid = false)
            }
            // Missing additional data does not fail the whole read
            val additionalData = try {
                // readAdditionalData also catches its own errors and returns null, so this catch
                // only sees failures that escape it.
                readAdditionalData(passportService)
            } catch (e: Exception) {
                errorLogger.reportException(logTag, e)
                null
            }
            progress?.invoke(EPassportScanProgress.VERIFYING)
            // copy keeps readSuccessful = true from the DG1 result and adds the photo and the
            // optional DG11 data.
            content = content.copy(additionalPersonalData = additionalData, faceImage = photo)
            progress?.invoke(EPassportScanProgress.COMPLETED)
        } catch (e: Exception) {
            errorLogger.reportException(logTag, e)
            progress?.invoke(EPassportScanProgress.ERROR)
            return EPassportContent(isValid = false)
        } finally {
            // Closing has its own try, so a failure while closing is only logged and never
            // replaces the value being returned.
            try {
                if (iso.isConnected) {
                    iso.close()
                }
            } catch (e: Exception) {
                errorLogger.reportException(logTag, e)
            }
        }
        return content
    }

    /**
     * Returns the bytes of the first image in the first face info. It returns null when DG2 holds
     * no face or when reading throws.
     */
    fun readPhoto(passportService: PassportService): ByteArray? {
        val photo = try {
            val dg2File = DG2File(passportService.getInputStream(PassportService.EF_DG2))
            val faceImageInfo = dg2File.faceInfos.firstOrNull()?.faceImageInfos?.firstOrNull()
            faceImageInfo?.imageInputStream?.use { stream ->
                stream.readBytes()
            }
        } catch (e: Exception) {
            errorLogger.reportException(logTag, e)
            null
        }
        return photo
    }

    /**
     * Reads DG11. List fields are joined with ", ", and an empty list becomes null.
     */
    fun readAdditionalData(passportService: PassportService): AdditionalPersonalData? {
        val additionalData = try {
            val dg11File = DG11File(passportService.getInputStream(PassportService.EF_DG11))

            val nameOfHolder = dg11File.nameOfHolder
            val custodyInformation = dg11File.custodyInformation
            val otherValidTDNumbers = dg11File.otherValidTDNumbers?.takeIf { it.isNotEmpty() }?.joinToString(", ")
            val permanentAddress = dg11File.permanentAddress?.takeIf { it.isNotEmpty() }?.joinToString(", ")
            val personalNumber = dg11File.personalNumber
            val placeOfBirth = dg11File.placeOfBirth?.takeIf { it.isNotEmpty() }?.joinToString(", ")
            val telephone = dg11File.telephone
            val profession = dg11File.profession
            val title = dg11File.title
            val personalSummary = dg11File.personalSummary
            // proofOfCitizenship is an image (bytes), kept as Base64; null when the field is
            // absent.
            val proofOfCitizenship = dg11File.proofOfCitizenship?.let { Base64.getEncoder().encodeToString(it) }
            val tdNumbers = dg11File.otherValidTDNumbers?.takeIf { it.isNotEmpty() }?.joinToString(", ")

            AdditionalPersonalData(
                nameOfHolder = nameOfHolder,
                custodyInformation = custodyInformation,
                otherValidTDNumbers = otherValidTDNumbers,
                permanentAddress = permanentAddress,
                personalNumber = personalNumber,
                placeOfBirth = placeOfBirth,
                telephone = telephone,
                profession = profession,
                title = title,
                personalSummary = personalSummary,
                proofOfCitizenship = proofOfCitizenship,
                tdNumbers = tdNumbers
            )
        } catch (e: Exception) {
            errorLogger.reportException(logTag, e)
            null
        }
        // The result is compared with a default-constructed instance, so a DG11 with none of these
        // fields set gives null. A null from the catch also stays null.
        return if (additionalData == AdditionalPersonalData()) {
            null
        } else {
            additionalData
        }
    }

}
