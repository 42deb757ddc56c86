/*
 * Tests TransactionRepository against Room databases built from AppDataBase_Impl, opened before
 * and closed after each test. startedRepository stores one fixed InitialConfiguration through
 * startTransaction. Its business context nests an app context, required fields with options and
 * choices, countries and calling codes, so the tests can check what a fresh repository reads back.
 * Documents are written through identityDao and read back through buildVerificationData or
 * fetchDocument. Other tests cover a failed save that leaves nothing stored, the local exception
 * when no transaction exists, clearing the cached session, identity updates and deleting
 * documents.
 */
package app.data.tasks

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.exception.TransactionsLocalException
import app.identity.DocumentWithLiveness
import app.identity.LivenessActionAttempt
import app.identity.toDocumentRecord
import com.syrono.data.transactions.datasource.impl.local.database.AppDataBase
import com.syrono.data.transactions.datasource.impl.local.database.AppDataBase_Impl
import com.syrono.data.transactions.model.AdditionalPersonalData
import com.syrono.data.transactions.model.Barcode
import com.syrono.data.transactions.model.Country
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.data.transactions.model.IdentityDocument
import com.syrono.data.transactions.model.InitialConfiguration
import com.syrono.data.transactions.model.LivenessSettings
import com.syrono.data.transactions.model.PassportContent
import com.syrono.model.ErrorType
import com.syrono.model.IdType
import com.syrono.model.internal.TransactionInformation
import java.util.UUID
import kotlinx.coroutines.runBlocking
import net.sf.scuba.data.Gender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local store (app.data.tasks.TransactionRepository) over the project's AppDataBase_Impl. */
@RunWith(RobolectricTestRunner::class)
class TransactionRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var database: AppDataBase
    /**
     * JUnit makes a new instance for each test, so each test has its own transaction id.
     */
    private val txId = UUID.randomUUID()
    /**
     * txId is what later reads back as the transaction id, the identity id and the verification
     * guid.
     */
    private val information = TransactionInformation(txId, "en-US", "device-1", "host.app")

    /**
     * The id fills two of the constructor's places; only the key (work, home) is checked below.
     */
    private fun option(id: Int, key: String) =
        InitialConfiguration.Option(id, "c", "u", true, key, id, "Label $key", "en")

    /**
     * Countries and calling codes are given US first, but the reads below expect Germany and DE
     * first, so read-back order is not input order.
     */
    private val configuration = InitialConfiguration(
        accessToken = "access-1",
        refreshToken = "refresh-1",
        businessContext = InitialConfiguration.BusinessContext(
            id = "business-1", created = "2024-01-01", updated = "2024-01-02", isActive = true,
            name = "Local Test Business", status = "active", isInvestorBusiness = false,
            isResellerClient = false, businessType = null, implementationType = "sdk",
            email = "a@b.c", countryCode = "USA", defaultWorkflow = 3, minimumAppVersion = "1.0",
            isGeolocationEnabled = false,
            appContext = InitialConfiguration.AppContext(
                id = 11, hasAmlProvider = null, created = null, updated = null, isActive = true,
                logoDark = "dark.png", logoLight = "light.png", redirectBackLink = null,
                accessCodePrefix = "AC", phonePinTimeout = 60, phoneRetryAttemptLimit = 3,
                phoneUseAutomaticBypass = false, accreditedInvestorFlow = null, business = "business-1",
                welcomeMessage = "Welcome", completedMessage = null, smsVerificationMessage = null,
                smsCorporateOnBoardMessage = null, smsAccreditedMessage = null,
                invalidAccessCodeMessage = null, languageCode = "en",
                requiredFields = listOf(
                    InitialConfiguration.RequiredField(
                        21, null, null, true, "email", "string", ".+@.+", "email", "Email", null, "en",
                        options = listOf(option(31, "work"), option(32, "home")),
                        choices = listOf(
                            InitialConfiguration.Choice(41, null, null, false, "other", null, null, null, "Other", null, "en")
                        )
                    ),
                    InitialConfiguration.RequiredField(
                        22, null, null, null, "phone", "string", null, "phone", "Phone", null, "en",
                        options = null, choices = null
                    )
                )
            ),
            countryList = listOf(
                Country("United States", "US", "USA", "+1", false, true, false),
                Country("Germany", "DE", "DEU", "+49", false, false, true)
            ),
            livenessSettings = LivenessSettings("huawei", true),
            callingCodes = listOf(mapOf("US" to "+1"), mapOf("DE" to "+49"))
        )
    )

    @Before
    fun openDatabase() {
        // In-memory, so every test starts from empty tables.
        database = Room.inMemoryDatabaseBuilder<AppDataBase>(context) { AppDataBase_Impl() }.build()
    }

    @After
    fun closeDatabase() {
        database.close()
    }

    /**
     * Stores the configuration with client guid client-guid-1 and blocks until the save completes.
     */
    private fun startedRepository(db: AppDataBase = database): TransactionRepository {
        val repository = TransactionRepository(db)
        runBlocking { repository.startTransaction("client-guid-1", configuration, information) }
        return repository
    }

    @Test
    fun startTransactionStoresTheConfigurationThatANewSessionReadsBack() {
        // Swaps the in-memory database for one built by AppDataBase.build on a named file. The
        // file is deleted first, so nothing from an earlier run is read back; closeDatabase still
        // closes it.
        database.close()
        context.deleteDatabase(AppDataBase.DATABASE_NAME)
        database = AppDataBase.build(context)
        startedRepository()

        // A second repository has no cached session: it reads everything from the database.
        val reader = TransactionRepository(database)
        // refreshSession loads the stored session into currentSession, which is null on a new
        // repository until then.
        reader.refreshSession()
        val session = reader.currentSession.get()!!
        assertEquals("access-1", reader.getAccessToken())
        assertEquals(LivenessSettings("huawei", true), reader.getLivenessSettings())
        assertEquals(txId.toString(), session.transactionInfo.id)
        assertEquals("Local Test Business", session.transactionInfo.clientIdentifier)
        assertEquals("business-1", session.businessContext.businessContextId)
        assertEquals(3, session.businessContext.defaultWorkflow)
        assertEquals(11, session.appContext.appContextId)
        // A null redirectBackLink reads back as an empty string.
        assertEquals("", session.appContext.redirectBackLink)
        assertEquals(listOf("Germany", "United States"), session.countries.map { it.name })
        assertEquals("+49", session.countries[0].countryCallingCode)
        // Germany is the only country with its last flag set, and that flag reads back as
        // hasNfcPassport.
        assertTrue(session.countries[0].hasNfcPassport)
        assertEquals(listOf("DE" to "+49", "US" to "+1"), session.callingCodes.map { it.name to it.code })
        // Fields are sorted by id because the order the database returns them in is not checked.
        val fields = session.requiredFields.sortedBy { it.requiredField.requiredFieldId }
        assertEquals(listOf("email", "phone"), fields.map { it.requiredField.name })
        assertEquals(setOf("work", "home"), fields[0].options.map { it.key }.toSet())
        assertEquals(listOf(41), fields[0].choices.map { it.requiredFieldChoicesId })
        // Null options read back as an empty list, while a null isActive stays null.
        assertEquals(emptyList<Any>(), fields[1].options)
        assertNull(fields[1].requiredField.isActive)

        // The identity made by startTransaction carries the transaction id and the given client
        // guid.
        val identity = reader.fetchTransactionDetails().identity
        assertEquals(txId.toString(), identity.id)
        assertEquals("client-guid-1", identity.clientGuid)
    }

    @Test
    fun aContextThatFailsPartWayStoresNothingAndCanBeSavedAgain() {
        // The same calling code given twice makes startTransaction throw after it has begun saving
        // the context.
        val twice = configuration.copy(businessContext = configuration.businessContext.copy(
            callingCodes = listOf(mapOf("US" to "+1"), mapOf("US" to "+1"))))
        assertThrows(Exception::class.java) {
            runBlocking { TransactionRepository(database).startTransaction("client-guid-1", twice, information) }
        }
        // Nothing from the failed save remains, so a new repository finds no token.
        assertThrows(TransactionsLocalException::class.java) { TransactionRepository(database).getAccessToken() }

        // The same database then takes the good configuration without conflict.
        assertEquals("access-1", startedRepository().getAccessToken())
    }

    @Test
    fun getAccessTokenWithoutATransactionThrowsTheLocalException() {
        val error = assertThrows(TransactionsLocalException::class.java) {
            TransactionRepository(database).getAccessToken()
        }
        // A missing transaction surfaces as UNEXPECTED_ERROR.
        assertEquals(ErrorType.UNEXPECTED_ERROR, error.getErrorType())
    }

    @Test
    fun clearingTheStoreForgetsTheCachedSession() {
        val repository = startedRepository()
        assertEquals("access-1", repository.getAccessToken())

        // clearAllInBackground returns a Job; joining it waits until the clearing has run.
        runBlocking { repository.clearAllInBackground().join() }

        // Clearing also drops this repository's cached session, so the token read fails again.
        assertThrows(TransactionsLocalException::class.java) { repository.getAccessToken() }
    }

    /**
     * Every nested part is filled (MRZ, barcode, ID text, NFC data), so the round trip covers each
     * stored part.
     */
    private val document = IdentityDocument(
        localPath = "/pictures/selfie.jpg",
        documentUrl = null,
        documentType = "passport",
        idType = "passport",
        autoCapture = true,
        idFaceDetected = false,
        textMrzReadable = true,
        idTextReadable = true,
        numberOfTries = 2,
        livenessScore = 0.75f,
        mrzData = PassportContent(true, 0.5f, "P<UTO", passportNumber = "L898902C3", birthDateDigitCheck = "1"),
        barcode = Barcode("raw", "display", 2048, null),
        idTextContent = IdTextContent(false, 0.25f, "text", id = "ID-1", isBornInCountry = true),
        nfcData = EPassportContent(
            isValid = true, documentNumber = "L898902C3", gender = Gender.FEMALE,
            faceImagePath = "/pictures/face.jpg",
            additionalPersonalData = AdditionalPersonalData(nameOfHolder = "ERIKSSON ANNA", tdNumbers = "X1")
        )
    )

    /** Writes the document with two liveness attempts the way uploadPicture does. */
    private fun storeDocument(repository: TransactionRepository): String {
        // The identity id equals the transaction id, as the expected document below shows.
        val identityId = repository.fetchTransactionDetails().identity.id
        val documentId = UUID.randomUUID().toString()
        // Both attempts belong to documentId and are stored in this order.
        val attempts = listOf(
            LivenessActionAttempt(0, documentId, "left", true),
            LivenessActionAttempt(0, documentId, "right", false)
        )
        runBlocking {
            repository.database.identityDao()
                .insertDocumentWithLiveness(DocumentWithLiveness(document.toDocumentRecord(documentId, identityId), attempts))
        }
        return documentId
    }

    @Test
    fun aDocumentWithLivenessAttemptsComesBackThroughBuildVerificationData() {
        val repository = startedRepository()
        val documentId = storeDocument(repository)

        val data = repository.buildVerificationData()

        assertEquals(txId.toString(), data.verificationGuid)
        assertEquals("client-guid-1", data.identity.clientGuid)
        // Nothing has set business metadata yet, so it is null.
        assertNull(data.businessMetadata)
        val sent = data.identity.documents.single()
        // Expected is the input with both ids filled in and the barcode given an empty
        // DriverLicense. The liveness attempts are copied from the result because their form is
        // checked separately below.
        assertEquals(
            document.copy(
                documentId = documentId,
                identityId = txId.toString(),
                // Reading back always builds a DriverLicense for a stored barcode.
                barcode = document.barcode!!.copy(
                    driverLicense = Barcode.DriverLicense(
                        null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null
                    )
                )
            ).also { it.livenessActionAttempts = sent.livenessActionAttempts },
            sent
        )
        // Each attempt comes back as a one-entry map from action to result, in stored order.
        assertEquals(listOf(mapOf("left" to true), mapOf("right" to false)), sent.livenessActionAttempts)
    }

    @Test
    fun theUploadUrlIsWrittenOverTheStoredDocument() {
        val repository = startedRepository()
        val documentId = storeDocument(repository)

        // What UploadDocumentWorker does once the picture is uploaded.
        val stored = runBlocking { repository.fetchDocument(documentId) }
        // Saving with the same identity and document ids replaces the stored row rather than
        // adding one.
        repository.saveIdentityDocument(
            identityDocument = stored.copy(documentUrl = "https://files/selfie.jpg"),
            identityId = stored.identityId!!,
            documentId = stored.documentId!!
        )

        val reread = runBlocking { repository.fetchDocument(documentId) }
        assertEquals("https://files/selfie.jpg", reread.documentUrl)
        // Only documentUrl changed; every other field reads back as stored.
        assertEquals(stored.copy(documentUrl = "https://files/selfie.jpg"), reread)
    }

    @Test
    fun identityUpdatesAndBusinessMetadataReachTheVerificationData() {
        val repository = startedRepository()
        // updatePhoneNumber gets a freshly fetched entry and the other two updates get this
        // earlier one; all three changes show up below.
        val entry = repository.fetchTransactionDetails()
        runBlocking {
            repository.updatePhoneVerified(entry, true)
            repository.updatePhoneNumber(repository.fetchTransactionDetails(), "+15551234567")
            repository.updateIdentity(entry, mapOf("customer" to "42"))
        }
        repository.saveIdType(IdType.BIOMETRICS)
        repository.saveTransactionId("backend-tx-7")

        val data = repository.buildVerificationData()

        assertEquals(true, data.identity.isPhoneValidated)
        assertEquals(listOf("+15551234567"), data.identity.phoneNumbers)
        // The two bookkeeping entries stay out of the payload.
        assertEquals(mutableMapOf("customer" to "42"), data.businessMetadata)
        assertEquals(IdType.BIOMETRICS, repository.getIdType())
        // The id saved with saveTransactionId is read back from its own entry.
        assertEquals("backend-tx-7", runBlocking { repository.findTransactionIdEntry() }.value)
    }

    @Test
    fun runInTransactionDeletesTheDocumentsOfAnEarlierFlow() {
        val repository = startedRepository()
        storeDocument(repository)

        // Deletes the documents stored so far, leaving the identity in place.
        repository.deleteDocuments()

        assertEquals(emptyList<Any>(), repository.buildVerificationData().identity.documents)
    }
}
