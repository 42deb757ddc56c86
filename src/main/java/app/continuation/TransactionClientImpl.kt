/*
 * Wraps the remote identification API in suspend calls for a single transaction: access-code
 * login, token refresh, phone security-code request and confirmation, document upload, data
 * verification and biometric checks. Each call reads the transaction id and locale from the shared
 * TransactionInformation, sends them with the request and returns the API's decoded result. Every
 * failure leaves as a TransactionsRemoteException; a cancelled caller's call stays cancelled. HTTP
 * errors are mapped to an ErrorType by status code and carry the server message, which Gson
 * parses from the error body. Timeouts and unresolved hosts become NO_INTERNET, and anything else
 * becomes UNEXPECTED_ERROR. ErrorLogger only receives failures that fall outside the expected
 * status codes for that call.
 */
package app.continuation

import app.analytics.ErrorLogger
import app.exception.TransactionsRemoteException
import app.flow2.FlowMarker
import app.network.api.IdentificationApi
import com.google.gson.Gson
import com.syrono.data.transactions.model.BiometricResult
import com.syrono.data.transactions.model.ConfirmSecurityCode
import com.syrono.data.transactions.model.ErrorResponse
import com.syrono.data.transactions.model.InitialConfiguration
import com.syrono.data.transactions.model.Login
import com.syrono.data.transactions.model.RequestSecurityCode
import com.syrono.data.transactions.model.Token
import com.syrono.data.transactions.model.UploadResponse
import com.syrono.data.transactions.model.VerificationData
import com.syrono.data.transactions.model.VerificationResult
import com.syrono.model.ErrorType
import com.syrono.model.internal.TransactionInformation
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * Keeps no mutable state of its own. The transaction id and locale are read from
 * transactionInformation on every call rather than cached.
 */
internal class TransactionClientImpl(
    private val transactionsApi: IdentificationApi,
    private val transactionInformation: TransactionInformation,
    private val gson: Gson,
    private val errorLogger: ErrorLogger
) : FlowMarker {

    /**
     * Simple class name, used as the tag for every report sent to errorLogger.
     */
    private val tag = TransactionClientImpl::class.java.simpleName

    companion object {
        /**
         * Builds the multipart part named "document", using the file's own name as its filename.
         * The path is not checked here. OkHttp reads the file only when the body is written, so a
         * missing file fails during the upload call and reaches that method's generic catch.
         */
        private fun createDocumentPart(pathFile: String): MultipartBody.Part {
            val file = File(pathFile)
            val requestFile = file.asRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )

            return MultipartBody.Part.createFormData("document", file.name, requestFile)
        }
    }

    /**
     * Exchanges the access code for the initial configuration. For example, a 404 reply becomes
     * INVALID_ACCESS_CODE with no log entry, while a 500 is reported and becomes UNEXPECTED_ERROR.
     */
    suspend fun login(transactionToken: String, codeAccess: String): InitialConfiguration {
        return try {
            // Authorization uses the "Token" scheme, unlike the "Bearer" value of the later calls.
            // The transaction id is sent both as a separate argument and inside the Login body.
            transactionsApi.verifyAccessCode(
                "Token $transactionToken",
                transactionInformation.locale,
                transactionInformation.id.toString(),
                Login(codeAccess, transactionInformation.id.toString())
            )
        } catch (ex: HttpException) {
            // Parsed before the status mapping so that the server's message, possibly null,
            // travels with whichever error type is chosen.
            val errorResponse = ex.parseErrorResponse()
            // Only unlisted status codes are reported; 400, 401 and 404 are expected outcomes and
            // are passed on without logging.
            val errorType = when (ex.code()) {
                400 -> ErrorType.INVALID_DATA
                401 -> ErrorType.INVALID_TOKEN
                404 -> ErrorType.INVALID_ACCESS_CODE
                else -> {
                    errorLogger.reportException(tag, ex)
                    ErrorType.UNEXPECTED_ERROR
                }
            }

            throw TransactionsRemoteException(
                errorType,
                errorResponse?.message,
                ex
            )
        } catch (ex: SocketTimeoutException) {
            // Both network-failure catches must stay above the Exception catch, which would
            // otherwise absorb them as UNEXPECTED_ERROR.
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: UnknownHostException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: CancellationException) {
            // A cancelled caller (e.g. a screen that was left) stays cancelled, never a remote error.
            throw ex
        } catch (ex: Exception) {
            errorLogger.reportException(tag, ex)

            // No message is set here; only the cause is carried.
            throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR, cause = ex)
        }
    }

    /**
     * Sends the token request with no locale, transaction id or auth header. The mapping matches
     * login except there is no 404 case, so a 404 is reported and becomes UNEXPECTED_ERROR.
     */
    suspend fun refreshToken(
        tokenRequest: Token
    ): Token {
        return try {
            transactionsApi.refreshToken(tokenRequest)
        } catch (ex: HttpException) {
            val errorResponse = ex.parseErrorResponse()
            val errorType = when (ex.code()) {
                400 -> ErrorType.INVALID_DATA
                401 -> ErrorType.INVALID_TOKEN
                else -> {
                    errorLogger.reportException(tag, ex)
                    ErrorType.UNEXPECTED_ERROR
                }
            }

            throw TransactionsRemoteException(
                errorType,
                errorResponse?.message,
                ex
            )
        } catch (ex: SocketTimeoutException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: UnknownHostException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR, cause = ex)
        }
    }

    /**
     * Can only return true, because a reply whose success flag is false is turned into an
     * exception.
     */
    suspend fun requestSecurityCode(phoneNumber: String, bearerToken: String): Boolean {
        return try {

            val responseApi = transactionsApi.requestSecurityCode(
                "Bearer $bearerToken",
                transactionInformation.locale,
                transactionInformation.id.toString(),
                RequestSecurityCode(phoneNumber, transactionInformation.id.toString())
            )

            if (responseApi.success) {
                responseApi.success
            } else {
                // Thrown inside the try, so it can also pass through the catches below. Whichever
                // way it leaves, the caller receives UNEXPECTED_ERROR.
                throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR)
            }
        } catch (ex: HttpException) {
            val errorResponse = ex.parseErrorResponse()
            val errorType = when (ex.code()) {
                // Here a 400 is read as a rejected phone number rather than as generic invalid
                // data.
                400 -> ErrorType.INVALID_PHONE_NUMBER
                401 -> ErrorType.INVALID_TOKEN
                else -> {
                    errorLogger.reportException(tag, ex)
                    ErrorType.UNEXPECTED_ERROR
                }
            }

            throw TransactionsRemoteException(
                errorType,
                errorResponse?.message,
                ex
            )
        } catch (ex: SocketTimeoutException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: UnknownHostException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR, cause = ex)
        }
    }

    /**
     * The response body is ignored. Any non-error reply counts as a confirmation and yields true.
     */
    suspend fun confirmSecurityCode(
        securityCode: String,
        phoneNumber: String,
        bearerToken: String
    ): Boolean {
        return try {

            transactionsApi.confirmSecurityCode(
                "Bearer $bearerToken",
                transactionInformation.locale,
                transactionInformation.id.toString(),
                ConfirmSecurityCode(
                    securityCode,
                    phoneNumber,
                    transactionInformation.id.toString()
                )
            )

            true
        } catch (ex: HttpException) {
            val errorResponse = ex.parseErrorResponse()
            val errorType = when (ex.code()) {
                // A 400 means the entered code was rejected.
                400 -> ErrorType.INVALID_CONFIRMATION_CODE
                401 -> ErrorType.INVALID_TOKEN
                else -> {
                    errorLogger.reportException(tag, ex)
                    ErrorType.UNEXPECTED_ERROR
                }
            }

            throw TransactionsRemoteException(
                errorType,
                errorResponse?.message,
                ex
            )
        } catch (ex: SocketTimeoutException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: UnknownHostException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR, cause = ex)
        }
    }

    /**
     * Unlike the other calls, this sends no auth value or locale. Every HTTP error, whatever its
     * status, is reported and mapped to UNEXPECTED_ERROR, though the server message is still kept.
     */
    suspend fun uploadDocument(documentPath: String): UploadResponse {
        try {
            val documentPart = createDocumentPart(documentPath)
            // The transaction id is sent twice: as the first API argument and as a text/plain form
            // part alongside the document.
            val transactionIdPart =
                transactionInformation.id.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            return transactionsApi.uploadDocument(
                transactionInformation.id.toString(),
                documentPart,
                transactionIdPart
            )
        } catch (e: HttpException) {
            errorLogger.reportException(tag, e)
            throw TransactionsRemoteException(
                ErrorType.UNEXPECTED_ERROR,
                e.parseErrorResponse()?.message,
                e
            )
        } catch (ex: SocketTimeoutException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: UnknownHostException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR, cause = ex)
        }
    }

    /**
     * Starts verification for the current transaction. A 400 or 401 maps as in login, and any
     * other status is reported as UNEXPECTED_ERROR.
     */
    suspend fun verifyData(
        verificationData: VerificationData,
        bearerToken: String
    ): VerificationResult {
        return try {

            // copy replaces whatever transactionId the caller set with this client's id, so the
            // body always matches the id sent with the request.
            transactionsApi.startVerification(
                "Bearer $bearerToken",
                transactionInformation.locale,
                transactionInformation.id.toString(),
                verificationData.copy(transactionId = transactionInformation.id.toString())
            )

        } catch (ex: HttpException) {
            val errorResponse = ex.parseErrorResponse()
            val errorType = when (ex.code()) {
                400 -> ErrorType.INVALID_DATA
                401 -> ErrorType.INVALID_TOKEN
                else -> {
                    errorLogger.reportException(tag, ex)
                    ErrorType.UNEXPECTED_ERROR
                }
            }

            throw TransactionsRemoteException(
                errorType,
                errorResponse?.message,
                ex
            )
        } catch (ex: SocketTimeoutException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: UnknownHostException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR, cause = ex)
        }
    }

    /**
     * Behaves like verifyData, but also passes transactionId and maps a 404 to TRANSACTION_NOT_FOUND.
     */
    suspend fun verifyBiometric(
        verificationData: VerificationData,
        transactionId: String,
        bearerToken: String
    ): BiometricResult {
        return try {

            transactionsApi.runBiometrics(
                "Bearer $bearerToken",
                transactionInformation.locale,
                transactionInformation.id.toString(),
                transactionId,
                verificationData.copy(transactionId = transactionInformation.id.toString())
            )
        } catch (ex: HttpException) {
            // A 404 here is treated as an expected outcome and is not reported, unlike in
            // verifyData.
            val errorResponse = ex.parseErrorResponse()
            val errorType = when (ex.code()) {
                400 -> ErrorType.INVALID_DATA
                401 -> ErrorType.INVALID_TOKEN
                404 -> ErrorType.TRANSACTION_NOT_FOUND
                else -> {
                    errorLogger.reportException(tag, ex)
                    ErrorType.UNEXPECTED_ERROR
                }
            }

            throw TransactionsRemoteException(
                errorType,
                errorResponse?.message,
                ex
            )
        } catch (ex: SocketTimeoutException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: UnknownHostException) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.NO_INTERNET, ex.message, ex)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            errorLogger.reportException(tag, ex)

            throw TransactionsRemoteException(ErrorType.UNEXPECTED_ERROR, cause = ex)
        }
    }

    /**
     * Reads the error body as text and decodes it as ErrorResponse. A missing body makes Gson
     * return null. Malformed JSON or a failed read is reported and also yields null, which is why
     * every caller uses a null-safe message. OkHttp's string() consumes the body, so each
     * exception is parsed only once, in its catch block.
     */
    private fun HttpException.parseErrorResponse(): ErrorResponse? = try {
        gson.fromJson(this.response()?.errorBody()?.string(), ErrorResponse::class.java)
    } catch (ex: Exception) {
        errorLogger.reportException(TransactionClientImpl::class.java.simpleName, ex)
        null
    }
}
