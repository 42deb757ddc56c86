/*
 * Retrofit endpoints for the identification flow: access-code login, token refresh, phone
 * validation, document upload, verification and biometrics. Most calls carry an Authorization
 * token, a locale and an identifier header. As suspend functions, they return the decoded body on
 * success and throw on non-2xx responses, so callers must handle failures.
 */
package app.network.api

import com.syrono.data.transactions.model.BiometricResult
import com.syrono.data.transactions.model.ConfirmSecurityCode
import com.syrono.data.transactions.model.ConfirmSecurityCodeResult
import com.syrono.data.transactions.model.InitialConfiguration
import com.syrono.data.transactions.model.Login
import com.syrono.data.transactions.model.RequestSecurityCode
import com.syrono.data.transactions.model.RequestSecurityCodeResult
import com.syrono.data.transactions.model.Token
import com.syrono.data.transactions.model.UploadResponse
import com.syrono.data.transactions.model.VerificationData
import com.syrono.data.transactions.model.VerificationResult

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface IdentificationApi {
    /**
     * Exchanges the Login body for the InitialConfiguration. The token string is sent exactly as
     * given, so any scheme prefix must already be in it.
     */
    @POST("/api/business/verify-access-code/")
    suspend fun verifyAccessCode(
        @Header("Authorization") token: String,
        @Header("Accept-Language") locale: String,
        @Header("Identifier") identifier: String,
        @Body login: Login
    ): InitialConfiguration

    /**
     * The only call with no headers at all; it takes a Token and returns a new one.
     */
    @POST("/api/token-refresh/")
    suspend fun refreshToken(
        @Body token: Token
    ): Token

    /**
     * Shares its path with confirmSecurityCode. The two calls differ only in their body and result
     * types.
     */
    @POST("/api/services/validate-phone/")
    suspend fun requestSecurityCode(
        @Header("Authorization") token: String,
        @Header("Accept-Language") locale: String,
        @Header("Identifier") identifier: String,
        @Body requestSecurityCode: RequestSecurityCode
    ): RequestSecurityCodeResult

    /**
     * The second call on the same validate-phone path, sent with a ConfirmSecurityCode body.
     */
    @POST("/api/services/validate-phone/")
    suspend fun confirmSecurityCode(
        @Header("Authorization") token: String,
        @Header("Accept-Language") locale: String,
        @Header("Identifier") identifier: String,
        @Body confirmSecurityCode: ConfirmSecurityCode
    ): ConfirmSecurityCodeResult

    /**
     * A multipart upload with no Authorization or Accept-Language header. The identifier is sent
     * twice: as a header and as a form part named identifier.
     */
    @Multipart
    @POST("/temp-document/")
    suspend fun uploadDocument(
        @Header("Identifier") identifierHeader: String,
        @Part file: MultipartBody.Part,
        @Part("identifier") identifier: RequestBody
    ): UploadResponse

    @POST("/api/myverify-async/")
    suspend fun startVerification(
        @Header("Authorization") token: String,
        @Header("Accept-Language") locale: String,
        @Header("Identifier") identifier: String,
        @Body verificationData: VerificationData
    ): VerificationResult

    /**
     * transactionId fills the {transaction_id} path segment, which Retrofit URL-encodes by
     * default. It sends the same VerificationData type as startVerification.
     */
    @POST("/api/transactions/{transaction_id}/run-biometrics/")
    suspend fun runBiometrics(
        @Header("Authorization") token: String,
        @Header("Accept-Language") locale: String,
        @Header("Identifier") identifier: String,
        @Path("transaction_id") transactionId: String,
        @Body verificationData: VerificationData
    ): BiometricResult
}
