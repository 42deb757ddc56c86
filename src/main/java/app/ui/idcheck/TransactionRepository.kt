/*
 * Runs the client side of an identity-verification transaction: login by access code, phone-code
 * checks, picture uploads, final submission and restart, each reported to the event logger. Every
 * public operation follows the same pattern: it casts the local store and the remote client to
 * their concrete types, calls the remote client with the stored access token, updates local state,
 * and returns a ResultInfo. Failures never escape those calls; they are turned into
 * ResultInfo.error with an "error" event. The one piece of shared mutable state is the pending
 * liveness attempts, which are carried from a LIVENESS upload to the next SELFIE upload and
 * cleared whenever a transaction ends or starts.
 */
package app.ui.idcheck

import app.analytics.AmplitudeTracker
import app.analytics.ErrorLogger
import app.callbacks.CallbackMarker
import app.camera.model.LivenessAlgorithm
import app.camera.model.LivenessConfig
import app.camera.model.Picture
import app.continuation.TransactionClientImpl
import app.core.SdkMarker
import app.data.tasks.CountryNameComparator
import app.exception.TransactionException
import app.flow2.FlowMarker
import app.flow2.StepMarker
import app.identity.DocumentWithLiveness
import app.identity.LivenessActionAttempt
import app.identity.toDocumentRecord
import app.transactions.sync.TransactionSyncScheduler
import com.syrono.data.transactions.model.Country
import com.syrono.data.transactions.model.IdentityDocument
import com.syrono.data.transactions.model.LivenessActionAttempts
import com.syrono.data.transactions.model.UploadResponse
import com.syrono.model.ErrorType
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.ResultInfo
import com.syrono.model.createFlag
import com.syrono.model.internal.TransactionInformation
import com.syrono.model.internal.restartTransactionInformation
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Both data sources are typed as marker interfaces and cast at each use. A cast that fails inside
 * a try block is caught by the generic Exception branch and returned as UNEXPECTED_ERROR.
 */
class TransactionRepository(
    private val transactionsRemoteDataSource: FlowMarker,
    private val transactionsLocalDataSource: StepMarker,
    private val transactionInformation: TransactionInformation,
    private val transactionWorkerController: TransactionSyncScheduler,
    val eventLogger: SdkMarker,
    val errorLogger: ErrorLogger
) : CallbackMarker {

    /**
     * Holds the attempts from the last LIVENESS picture under the default algorithm until a SELFIE
     * picture copies them into its document. It is reset to null by submitTransaction,
     * restartTransaction and verifyAccessCode, so attempts never carry over between transactions.
     */
    private var livenessActionAttempts: LivenessActionAttempts? = null

    /** The local store behind the StepMarker (app.data.tasks.TransactionRepository). */
    val localDataSource: app.data.tasks.TransactionRepository
        get() = transactionsLocalDataSource as app.data.tasks.TransactionRepository

    /**
     * Returns the server's clientData on success, or an error result carrying the exception's
     * error type. An unknown failure gives UNEXPECTED_ERROR.
     */
    suspend fun submitTransaction(additionalData: HashMap<String, String>): ResultInfo {

        // This cast and the fetch below sit outside the try block, so failures here propagate to
        // the caller instead of becoming a ResultInfo.
        val localDataSource = transactionsLocalDataSource as app.data.tasks.TransactionRepository

        val transactionIdentity = localDataSource.fetchTransactionDetails()

        var identity = transactionIdentity.identity

        // The caller's additionalData replaces the identity's previous map. It is persisted before
        // the verification payload is built in the try block below.
        localDataSource.updateIdentity(transactionIdentity, additionalData)

        try {
            val transactionDto =
                    (transactionsLocalDataSource as app.data.tasks.TransactionRepository)
                            .buildVerificationData()

            // Remote
            val response =
                    (transactionsRemoteDataSource as TransactionClientImpl)
                            .verifyData(
                                    transactionDto,
                                    (transactionsLocalDataSource as app.data.tasks.TransactionRepository)
                                            .getAccessToken()
                            )

            // The data is sent by now, so an identity without a clientGuid is tracked with an
            // empty guid rather than failing the submission.
            (eventLogger as AmplitudeTracker).track(
                    "Transaction: submitted",
                    mutableMapOf(
                            "guid" to transactionDto.identity.clientGuid.orEmpty(),
                            "result" to "successful"
                    )
            )

            // Successful submission ends the transaction: pending liveness attempts and
            // transaction information are cleared, and the local store is cleared in the background
            // for the next one.
            livenessActionAttempts = null
            restartTransactionInformation(transactionInformation)

            (transactionsLocalDataSource as app.data.tasks.TransactionRepository)
                    .clearAllInBackground()

            return ResultInfo.success(response.clientData)
        } catch (exception: TransactionException) {
            logErrorEvent(
                    "Transaction: submitted",
                    exception.message ?: "",
                    mutableMapOf()
            )

            // TransactionException already carries a specific ErrorType, so it is passed through
            // unchanged. Only other exceptions are collapsed to UNEXPECTED_ERROR below. Without a
            // network the submission is handed to the background worker, which waits for one.
            if (exception.getErrorType() == ErrorType.NO_INTERNET) transactionWorkerController.enqueueSubmission()
            return ResultInfo.error(exception.getErrorType(), exception.message)
        } catch (exception: Exception) {
            logErrorEvent(
                    "Transaction: submitted",
                    exception.message ?: "",
                    mutableMapOf()
            )

            return ResultInfo.error(ErrorType.UNEXPECTED_ERROR, exception.message)
        }
    }

    /**
     * Sends only the minimal verification data plus the stored identity to the biometric endpoint,
     * then clears state just like a successful submission. It returns an empty success result.
     */
    suspend fun restartTransaction(): ResultInfo {

        try {
            val transactionDto =
                    (transactionsLocalDataSource as app.data.tasks.TransactionRepository)
                            .buildMinimalVerificationData()

            // Local
            val localDataSource = transactionsLocalDataSource as app.data.tasks.TransactionRepository
            // Reads the stored entry first so that its transaction id is available for the remote
            // call that follows.
            val transactionIdEntry = localDataSource.findTransactionIdEntry()

            // Remote
            (transactionsRemoteDataSource as TransactionClientImpl)
                    .verifyBiometric(
                            transactionDto,
                            transactionIdEntry.value,
                            (transactionsLocalDataSource as app.data.tasks.TransactionRepository)
                                    .getAccessToken()
                    )

            // The same reset sequence as in submitTransaction. Here it runs only after the remote
            // call has succeeded.
            livenessActionAttempts = null
            restartTransactionInformation(transactionInformation)

            (transactionsLocalDataSource as app.data.tasks.TransactionRepository).clearAllInBackground()

            return ResultInfo.success()
        } catch (exception: TransactionException) {
            logErrorEvent(
                    "Transaction: submitted",
                    exception.message ?: "",
                    mutableMapOf()
            )

            return ResultInfo.error(exception.getErrorType(), exception.message)
        } catch (exception: Exception) {
            logErrorEvent(
                    "Transaction: submitted",
                    exception.message ?: "",
                    mutableMapOf()
            )

            return ResultInfo.error(ErrorType.UNEXPECTED_ERROR, exception.message)
        }
    }

    /**
     * Adds "result" = "error" and "error_message" to the caller's map in place, then tracks it.
     * Callers always pass a fresh map, so nothing leaks between events. An exception without a
     * message is logged with an empty error_message.
     */
    private fun logErrorEvent(
        event: String,
        errorMessage: String,
        properties: MutableMap<String, String>
    ) {
        properties["result"] = "error"
        properties["error_message"] = errorMessage

        run { (eventLogger as AmplitudeTracker).track(event, properties) }
    }

    /**
     * Asks the server to send a security code to phoneNumber. Analytics only ever receive the last
     * four characters of the number; for example, "+15551234567" is logged as "4567", and a number
     * shorter than four characters is logged whole.
     */
    suspend fun requestPhoneCode(phoneNumber: String): ResultInfo {
        try {
            val token = (transactionsLocalDataSource as app.data.tasks.TransactionRepository).getAccessToken()

            // Remote
            (transactionsRemoteDataSource as TransactionClientImpl).requestSecurityCode(phoneNumber, token)

            (eventLogger as AmplitudeTracker).track(
                    "Phone number: code requested",
                    mutableMapOf(
                            "phone_number" to phoneNumber.takeLast(4),
                            "result" to "successful"
                    )
            )
            return ResultInfo.success()
        } catch (exception: TransactionException) {
            logErrorEvent(
                    "Phone number: code requested",
                    exception.message ?: "",
                    mutableMapOf("phone_number" to phoneNumber.takeLast(4))
            )

            return ResultInfo.error(exception.getErrorType(), exception.message)
        } catch (exception: Exception) {
            logErrorEvent(
                    "Phone number: code requested",
                    exception.message ?: "",
                    mutableMapOf("phone_number" to phoneNumber.takeLast(4))
            )

            return ResultInfo.error(ErrorType.UNEXPECTED_ERROR, exception.message)
        }
    }

    /**
     * Confirms the code with the server first, so local fields are only touched after a successful
     * confirmation.
     */
    suspend fun verifyPhoneCode(phoneNumber: String, code: String): ResultInfo {
        try {
            val token = (transactionsLocalDataSource as app.data.tasks.TransactionRepository).getAccessToken()

            // Remote
            (transactionsRemoteDataSource as TransactionClientImpl).confirmSecurityCode(code, phoneNumber, token)

            val localDataSource = transactionsLocalDataSource as app.data.tasks.TransactionRepository

            val transactionIdentity1 = localDataSource.fetchTransactionDetails()

            // The flag and number updates are launched as separate coroutines, and the method
            // returns without waiting for them. Exceptions raised inside them do not reach this
            // try block. Each update works on an entry fetched just before it is launched.
            CoroutineScope(GlobalScope.coroutineContext).launch {
                localDataSource.updatePhoneVerified(transactionIdentity1, true)
            }

            val transactionIdentity2 = localDataSource.fetchTransactionDetails()

            CoroutineScope(GlobalScope.coroutineContext).launch {
                localDataSource.updatePhoneNumber(transactionIdentity2, phoneNumber)
            }

            (eventLogger as AmplitudeTracker).track(
                    "Phone number: code verified",
                    mutableMapOf(
                            "phone_number" to phoneNumber.takeLast(4),
                            "result" to "successful"
                    )
            )

            return ResultInfo.success()
        } catch (exception: TransactionException) {
            logErrorEvent(
                    "Phone number: code verified",
                    exception.message ?: "",
                    mutableMapOf("phone_number" to phoneNumber.takeLast(4))
            )

            return ResultInfo.error(exception.getErrorType(), exception.message)
        } catch (exception: Exception) {
            logErrorEvent(
                    "Phone number: code verified",
                    exception.message ?: "",
                    mutableMapOf("phone_number" to phoneNumber.takeLast(4))
            )
            return ResultInfo.error(ErrorType.UNEXPECTED_ERROR, exception.message)
        }
    }

    /**
     * Clears the previous transaction's state and the local store before logging in. The login
     * response becomes the organization config of a new transaction, with the access code used as
     * its session id.
     */
    suspend fun verifyAccessCode(guid: String, accessCode: String): ResultInfo {
        try {
            livenessActionAttempts = null
            restartTransactionInformation(transactionInformation)

            (transactionsLocalDataSource as app.data.tasks.TransactionRepository).clearAllInBackground().join()

            // Remote
            val response =
                    (transactionsRemoteDataSource as TransactionClientImpl).login(guid, accessCode)

            (transactionsLocalDataSource as app.data.tasks.TransactionRepository)
                    .startTransaction(
                            clientGuid = accessCode,
                            initialConfiguration = response,
                            transactionInformation = transactionInformation
                    )

            (eventLogger as AmplitudeTracker).track(
                    "Access code: verified",
                    mutableMapOf("result" to "successful")
            )
            return ResultInfo.success()
        } catch (exception: TransactionException) {
            logErrorEvent(
                    "Access code: verified",
                    exception.message ?: "",
                    mutableMapOf()
            )

            return ResultInfo.error(exception.getErrorType(), exception.message)
        } catch (exception: Exception) {
            logErrorEvent(
                    "Access code: verified",
                    exception.message ?: "",
                    mutableMapOf()
            )
            return ResultInfo.error(ErrorType.UNEXPECTED_ERROR, exception.message)
        }
    }

    /**
     * Refreshes the session, then builds the country list from its TransactionContext. If there
     * is no session,
     * IllegalArgumentException("Required value was null.") is thrown; an empty list is returned as
     * empty.
     */
    fun getCountries(): List<IdCountry> {
        val localDataSource = transactionsLocalDataSource
        (localDataSource as app.data.tasks.TransactionRepository).refreshSession()
        val countryList =
                localDataSource.currentSession.get()?.countries
        // Countries pass through the Country model only to be sorted by CountryNameComparator.
        // They are then rebuilt as IdCountry with a flag derived from alpha2. The final sort by
        // IdCountryComparator decides the order returned.
        return countryList
                ?.map { value ->
                    Country(
                            value.name,
                            value.alpha2,
                            value.alpha3,
                            value.countryCallingCode,
                            value.isBanned,
                            value.has2dBarcode,
                            value.hasNfcPassport
                    )
                }?.sortedWith(
                        CountryNameComparator()
                )?.let { cList ->
                    cList.map { value: Country ->
                        IdCountry(
                                value.name,
                                value.alpha2,
                                value.alpha3,
                                value.countryCallingCode,
                                value.has2dBarcode,
                                createFlag(value.alpha2),
                                value.isBanned,
                                value.hasNfcPassport
                        )
                    }
                }?.sortedWith(IdCountryComparator())
                ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Maps the stored algorithm string to the LivenessAlgorithm enum while keeping the enabled
     * flag. Only the two known strings are mapped to their own values.
     */
    internal fun getLivenessSettings(): LivenessConfig {
        val livenessConfig =
                (transactionsLocalDataSource as app.data.tasks.TransactionRepository)
                        .getLivenessSettings()

        return LivenessConfig(
                livenessConfig.enabled,
                when (livenessConfig.algorithm) {
                    "default" -> LivenessAlgorithm.DEFAULT
                    "huawei" -> LivenessAlgorithm.HUAWEI
                    else -> {
                        // An unknown value such as "foo" is reported as "Algorithm: foo not
                        // implemented." and falls back to DEFAULT, so liveness is never disabled
                        // by a bad setting.
                        errorLogger.reportMessage(
                                TransactionRepository::class.java.simpleName,
                                "Algorithm: ${livenessConfig.algorithm} not implemented."
                        )
                        LivenessAlgorithm.DEFAULT
                    }
                }
        )
    }

    /**
     * Forwards an event and its properties to the event logger unchanged, without adding a result
     * field.
     */
    fun logEvent(event: String, properties: Map<String, String>) {
        (eventLogger as AmplitudeTracker).track(event, properties)
    }

    /**
     * Uploads one captured picture, if it has a file, and then stores it as a document record
     * linked to the current identity. Only the upload step is wrapped in try/catch; the database
     * write afterwards lets exceptions propagate.
     */
    suspend fun uploadPicture(picture: Picture): ResultInfo {
        var uploadResponse: UploadResponse?
        // Set when the upload failed for want of network: it is handed to the background worker.
        var uploadLater = false
        try {
            (transactionsLocalDataSource as app.data.tasks.TransactionRepository).getAccessToken()

            val file = picture.file
            // An EPASSPORT picture without a file is not uploaded, so its document is stored with
            // a null pictureUrl. Any other picture without a path fails requireNotNull and is
            // returned as UNEXPECTED_ERROR.
            if (file?.path == null && picture.pictureType == PictureType.EPASSPORT) {
                uploadResponse = null
            } else {

                val startTime = System.nanoTime()

                // Remote
                uploadResponse =
                        (transactionsRemoteDataSource as TransactionClientImpl)
                                .uploadDocument(requireNotNull(file?.path))
                val endTime = System.nanoTime()
                // Converts elapsed nanoseconds to seconds as a Float; for example, 2_500_000_000
                // ns becomes 2.5.
                val uploadTimeInSeconds =
                        (endTime - startTime) / 1000000000f

                (eventLogger as AmplitudeTracker).track(
                        "Picture: submitted",
                        mutableMapOf(
                                "picture_type" to picture.pictureType.type,
                                "document_type" to picture.idType.type,
                                "upload_time_in_seconds" to uploadTimeInSeconds.toString(),
                                "result" to "successful"
                        )
                )
            }
        } catch (exception: TransactionException) {
            logErrorEvent(
                    "Picture: submitted",
                    exception.message ?: "",
                    mutableMapOf(
                            "picture_type" to picture.pictureType.type,
                            "document_type" to picture.idType.type
                    )
            )
            if (exception.getErrorType() != ErrorType.NO_INTERNET) {
                return ResultInfo.error(exception.getErrorType(), exception.message)
            }
            uploadResponse = null
            uploadLater = true
        } catch (exception: Exception) {
            logErrorEvent(
                    "Picture: submitted",
                    exception.message ?: "",
                    mutableMapOf(
                            "picture_type" to picture.pictureType.type,
                            "document_type" to picture.idType.type
                    )
            )
            return ResultInfo.error(ErrorType.UNEXPECTED_ERROR, exception.message)
        }

        // The front of a passport is stored with the passport type
        val documentPictureType =
                when (picture.pictureType) {
                    // Only a FRONT picture of a PASSPORT is relabelled. A FRONT picture of any
                    // other id type keeps the FRONT picture type.
                    PictureType.FRONT ->
                            if (picture.idType == IdType.PASSPORT) {
                                IdType.PASSPORT.type
                            } else picture.pictureType.type
                    else -> picture.pictureType.type
                }

        // Declared as var because the liveness step below may replace it with a copy that carries
        // extra fields.
        var identityDataDto =
                IdentityDocument(
                        localPath = picture.file?.path,
                        documentUrl = uploadResponse?.url,
                        documentType = documentPictureType,
                        idType = picture.idType.type,
                        barcode = picture.pictureMetadata.barcode,
                        autoCapture = picture.pictureMetadata.autoCapture,
                        idFaceDetected = picture.pictureMetadata.idFaceDetected,
                        selfieFaceDetected = picture.pictureMetadata.selfieFaceDetected,
                        documentCentered = picture.pictureMetadata.documentCentered,
                        barcodeDetected = picture.pictureMetadata.barcodeDetected,
                        textMrzReadable = picture.pictureMetadata.textMrzReadable,
                        mrzData = picture.pictureMetadata.passportContent,
                        nfcData = picture.pictureMetadata.ePassportContent,
                        numberOfTries = picture.pictureMetadata.numberOfTries,
                        isLightCorrect = picture.pictureMetadata.isLightCorrect,
                        isGlareCorrect = picture.pictureMetadata.isGlareCorrect,
                        idTextReadable = picture.pictureMetadata.idTextReadable,
                        idTextContent = picture.pictureMetadata.idTextContent,
                        proceededWithValidationIssues = picture.pictureMetadata
                                .proceededWithValidationIssues,
                        ePassportSkipReason =
                                picture.pictureMetadata.ePassportSkipReason?.code,
                        hasNfcPassport =
                                if (
                                        picture.pictureMetadata.hasNfcPassport == null ||
                                                documentPictureType != IdType.PASSPORT.type
                                )
                                        null
                                else picture.pictureMetadata.hasNfcPassport
                )

        // The settings are read again for every picture, so a change of algorithm affects the next
        // upload. Under DEFAULT, the attempts reach the SELFIE document only when the LIVENESS
        // picture is uploaded first.
        when (getLivenessSettings().algorithm) {
            LivenessAlgorithm.DEFAULT -> when (picture.pictureType) {
                // Attempts are kept until the next picture that carries them is uploaded
                PictureType.LIVENESS -> livenessActionAttempts =
                        picture.pictureMetadata.livenessActionAttempts
                // A SELFIE attaches whatever attempts are pending, which may be null. The field is
                // not cleared here, so a second SELFIE in the same transaction receives the same
                // attempts.
                PictureType.SELFIE -> identityDataDto =
                        identityDataDto.copy(
                                livenessActionAttempts = livenessActionAttempts
                        )
                else -> {
                    // No op
                }
            }
            // The other algorithm puts its score and live flag directly on the LIVENESS document,
            // without using the pending attempts.
            LivenessAlgorithm.HUAWEI -> when (picture.pictureType) {
                PictureType.LIVENESS -> identityDataDto =
                        identityDataDto.copy(
                                livenessScore = picture.pictureMetadata.livenessScore,
                                isLive = picture.pictureMetadata.isLive
                        )
                else -> {
                    // No op
                }
            }
            else -> {
                // No op
            }
        }

        val localDataSource = transactionsLocalDataSource as app.data.tasks.TransactionRepository

        val transactionIdentity = localDataSource.fetchTransactionDetails()

        // A fresh random id links the document row to its liveness attempt rows.
        val documentId = UUID.randomUUID().toString()

        val identityDao = localDataSource.database.identityDao()

        val documentRecord =
                identityDataDto.toDocumentRecord(
                        documentId,
                        transactionIdentity.identity.id
                )

        // Each attempt map becomes one row built from its first key and that key's value, with 0
        // as the first constructor argument. An empty map would make first() throw. A document
        // without attempts passes null.
        val livenessActionAttemptRecords =
                identityDataDto.livenessActionAttempts?.map {
                    LivenessActionAttempt(
                            0,
                            documentId,
                            it.keys.first(),
                            it[it.keys.first()]
                    )
                }

        // The document and its attempt rows are handed to the store together in a single call.
        identityDao.insertDocumentWithLiveness(
                DocumentWithLiveness(
                        documentRecord,
                        livenessActionAttemptRecords
                )
        )

        if (uploadLater) {
            transactionWorkerController.enqueueUpload(
                    requireNotNull(picture.file).path, documentId, picture.pictureType.type, picture.idType.type
            )
        }
        return ResultInfo.success()
    }
}
