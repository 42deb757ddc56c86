package app.continuation

import app.analytics.ErrorLogger
import app.exception.TransactionsRemoteException
import app.network.NetworkService
import backend.BackendServer
import com.google.gson.Gson
import com.syrono.data.transactions.model.Identity
import com.syrono.data.transactions.model.IdentityDocument
import com.syrono.data.transactions.model.Token
import com.syrono.data.transactions.model.VerificationData
import com.syrono.model.Environment
import com.syrono.model.ErrorType
import com.syrono.model.internal.TransactionInformation
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The REST client, built by NetworkService, against the backend stand-in started in-process. */
class TransactionClientImplTest {

    private lateinit var backend: BackendServer
    private val info = TransactionInformation()
    private val phone = "+15551234567"

    /**
     * Builds a new NetworkService each time, so the URL property is read as it stands when the
     * client is made.
     */
    private fun client(environment: Environment = Environment.DEV) = TransactionClientImpl(
        NetworkService(environment).identificationApi, info, Gson(), ErrorLogger(info)
    )

    /**
     * Runs one call on a fresh client, expects TransactionsRemoteException and returns its
     * ErrorType for comparison.
     */
    private fun errorOf(call: suspend TransactionClientImpl.() -> Any, environment: Environment = Environment.DEV): ErrorType =
        assertThrows(TransactionsRemoteException::class.java) {
            runBlocking { client(environment).call() }
        }.getErrorType()

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port; baseUrl carries the chosen one into the dev
        // property.
        backend = BackendServer.start(0)
        System.setProperty("onboardid.backend.dev", backend.baseUrl())
    }

    @After
    fun stopBackend() {
        backend.stop()
        // All three are cleared because tests set qa themselves, and a leftover URL would reach
        // the next test.
        listOf("dev", "qa", "prod").forEach { System.clearProperty("onboardid.backend.$it") }
    }

    @Test
    fun everyCallSucceedsWithGoodInput() = runBlocking {
        val client = client()
        val config = client.login("test-api-key", "ACCESS-1234")
        assertEquals("Local Test Business", config.businessContext.name)
        assertEquals(5, config.businessContext.countryList.size)

        // Refreshes with the refresh token alone; the new access token must differ from the one
        // login gave.
        val token = client.refreshToken(Token(null, config.refreshToken))
        assertNotEquals(config.accessToken, token.access)
        val access = token.access!!

        assertTrue(client.requestSecurityCode(phone, access))
        assertTrue(client.confirmSecurityCode(backend.lastPhoneCode(phone), phone, access))

        val picture = File.createTempFile("selfie", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val url = client.uploadDocument(picture.path).url
        assertNotNull(url)

        val identity = Identity(clientGuid = "client-1", phoneNumbers = mutableListOf(phone))
        identity.documents.add(IdentityDocument(documentUrl = url, documentType = "selfie", idType = "passport"))
        val data = VerificationData(identity, verificationGuid = "guid-1")
        val clientData = client.verifyData(data, access).clientData as Map<*, *>
        assertEquals("client-1", clientData["clientGuid"])
        // Gson reads an untyped JSON number as a Double, so a count of one compares as 1.0.
        assertEquals(1.0, clientData["storedDocuments"])
        assertEquals(true, clientData["phoneVerified"])

        // The transaction id from TransactionInformation is passed as the biometric call's id.
        assertNotNull(client.verifyBiometric(data, info.id.toString(), access))
    }

    @Test
    fun httpErrorsMapToErrorTypes() {
        val wrongCode = assertThrows(TransactionsRemoteException::class.java) {
            runBlocking { client().login("test-api-key", "ACCESS-0000") }
        }
        assertEquals(ErrorType.INVALID_ACCESS_CODE, wrongCode.getErrorType())
        assertEquals("Invalid access code", wrongCode.message)

        assertEquals(ErrorType.INVALID_TOKEN, errorOf({ requestSecurityCode(phone, "not-a-token") }))

        // A valid token is fetched first, so that the number "12ab", not the token, is what fails.
        val access = runBlocking { client().login("test-api-key", "ACCESS-5678").accessToken }
        assertEquals(ErrorType.INVALID_PHONE_NUMBER, errorOf({ requestSecurityCode("12ab", access) }))
    }

    @Test
    fun noServerIsNoInternet() {
        // The reserved .invalid domain never resolves, so the call fails before any HTTP exchange
        // and maps to NO_INTERNET.
        System.setProperty("onboardid.backend.qa", "http://backend.invalid/")
        assertEquals(ErrorType.NO_INTERNET, errorOf({ login("test-api-key", "ACCESS-1234") }, Environment.QA))
        // No setting for PROD: there is no URL to call.
        assertThrows(IllegalStateException::class.java) { NetworkService(Environment.PROD) }
    }

    @Test
    fun aCallCancelledInFlightStaysACancellation() {
        // A server that takes the connection and never answers: the caller gives up first.
        ServerSocket(0).use { silent ->
            System.setProperty("onboardid.backend.qa", "http://localhost:${silent.localPort}/")
            // The socket accepts the connection but never replies; withTimeout throws
            // TimeoutCancellationException, a CancellationException, which must reach the caller
            // rather than be turned into a TransactionsRemoteException.
            assertThrows(CancellationException::class.java) {
                runBlocking { withTimeout(500) { client(Environment.QA).login("test-api-key", "ACCESS-1234") } }
            }
        }
    }
}
