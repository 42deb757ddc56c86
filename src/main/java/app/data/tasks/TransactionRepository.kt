/*
 * Keeps the active verification transaction. startTransaction turns an InitialConfiguration into a
 * TransactionContext, writes it and a new identity row through two DAOs of AppDataBase, and caches
 * the context in an atomic reference. The synchronous accessors read that cached context, or the
 * stored transaction details, and rebuild model objects from them: liveness settings, the access
 * token and VerificationData. Most methods hand their work to task objects built with this
 * repository and run them with runBlocking, so callers wait on the current thread.
 * startTransaction and the members called from coroutines suspend instead, and
 * clearAllInBackground returns at once.
 */
package app.data.tasks

import app.exception.TransactionsLocalException
import app.flow2.StepMarker
import app.identity.AppContext2
import app.identity.BusinessContext2
import app.identity.BusinessMetadata
import app.identity.CallingCode2
import app.identity.Country2
import app.identity.LivenessSettings2
import app.identity.RequiredField2
import app.identity.RequiredFieldChoices
import app.identity.RequiredFieldOption
import app.identity.RequiredFieldWithOptions
import app.identity.TransactionContext
import app.identity.TransactionIdentity
import app.identity.TransactionInfo
import app.identity.toIdentityDocument
import com.syrono.data.transactions.datasource.impl.local.database.AppDataBase
import com.syrono.data.transactions.model.Identity
import com.syrono.data.transactions.model.IdentityDocument
import com.syrono.data.transactions.model.InitialConfiguration
import com.syrono.data.transactions.model.LivenessActionAttempts
import com.syrono.data.transactions.model.LivenessSettings
import com.syrono.data.transactions.model.VerificationData
import com.syrono.data.transactions.model.addDocument
import com.syrono.data.transactions.model.addEmail
import com.syrono.data.transactions.model.addPhoneNumber
import com.syrono.model.ErrorType
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import com.syrono.model.internal.TransactionInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class TransactionRepository(
    val database: AppDataBase
) : StepMarker {

    /**
     * Cached TransactionContext, null until startTransaction sets it after both database writes.
     * AtomicReference lets the background launch and blocking callers on other threads see the
     * latest value without locking.
     */
    val currentSession = AtomicReference<TransactionContext?>()

    /**
     * Runs refreshSession first, then copies algorithm and enabled from the cached
     * LivenessSettings2 into the model LivenessSettings. If there is no session, or the session
     * has no liveness settings, it throws IllegalArgumentException with the same message
     * requireNotNull would give.
     */
    fun getLivenessSettings(): LivenessSettings {
        refreshSession()
        val record = currentSession.get()
        return record
            ?.livenessSettings
            ?.let {
                com.syrono.data.transactions.model.LivenessSettings(
                    it.algorithm,
                    it.enabled
                )
            }
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Blocks the caller until SaveIdentityDocumentTask, built with this repository and the three
     * arguments, completes. Exceptions from the task propagate out of runBlocking to the caller.
     */
    fun saveIdentityDocument(
        identityDocument: IdentityDocument,
        documentId: String,
        identityId: String
    ) {
        runBlocking {
            SaveIdentityDocumentTask(
                this@TransactionRepository,
                identityDocument,
                documentId,
                identityId
            ).invoke()
        }
    }

    /**
     * Builds the full payload from fetchTransactionDetails. Personal fields are copied one for
     * one, then every phone number, email and document is appended in the order the stored lists
     * return them.
     */
    fun buildVerificationData(): VerificationData {
        val identityInfo = fetchTransactionDetails()
        val identity2 = identityInfo.identity
        val identity = Identity(
            investorType = identity2.investorType,
            isAccreditedInvestor = identity2.isAccreditedInvestor,
            isPhoneValidated = identity2.isPhoneValidated,
            firstName = identity2.firstName,
            lastName = identity2.lastName,
            middleName = identity2.middleName,
            alias = identity2.alias,
            clientGuid = identity2.clientGuid,
            gender = identity2.gender,
            countryCode = identity2.countryCode,
            birthDate = identity2.birthDate,
            deathDate = identity2.deathDate,
            birthLocation = identity2.birthLocation,
            medicalLicense = identity2.medicalLicense,
            ssn = identity2.ssn,
            tin = identity2.tin
        )
        for (phone in identityInfo.phoneNumbers) {
            identity.addPhoneNumber(phone.phoneNumber)
        }
        for (email in identityInfo.emails) {
            identity.addEmail(email.email)
        }
        // Each liveness action becomes its own single-entry map in LivenessActionAttempts, so two
        // attempts at the same action stay separate entries. A null or empty list leaves the
        // document's attempts unset rather than empty.
        for (record in identityInfo.documentWithLiveness) {
            val document = record.document.toIdentityDocument()
            val actions = record.livenessActionAttempt
                ?.takeIf { it.isNotEmpty() }
            if (actions != null) {
                val attempts = LivenessActionAttempts()
                for (action in actions) {
                    attempts.add(mutableMapOf(action.action to action.isValid))
                }
                document.livenessActionAttempts = attempts
            }
            identity.addDocument(document)
        }
        // Internal bookkeeping keys are not exposed as business metadata
        val metadata = identityInfo.businessMetadata
            .associate { it.key to it.value }
            .filterKeys { it != "TRANSACTION_ID_KEY" && it != "ID_TYPE_KEY" }
            .toMutableMap()
            .takeIf { it.isNotEmpty() }

        // For the metadata above, associate keeps the last value of a duplicate key, the two
        // bookkeeping keys are dropped, and an empty result becomes null. For example,
        // {TRANSACTION_ID_KEY=t1, k=v} yields {k=v}, while {ID_TYPE_KEY=x} alone yields null. The
        // transaction id doubles as verificationGuid.
        return VerificationData(
            identity = identity,
            verificationGuid = identityInfo.identity.id,
            businessMetadata = metadata
        )
    }

    /**
     * Uses the same document and liveness handling as buildVerificationData, but the Identity
     * starts empty. No personal fields, phones, emails or metadata are added, and businessMetadata
     * keeps the constructor default.
     */
    fun buildMinimalVerificationData(): VerificationData {
        val identityInfo = fetchTransactionDetails()
        val identity = Identity()
        for (record in identityInfo.documentWithLiveness) {
            val document = record.document.toIdentityDocument()
            val actions = record.livenessActionAttempt
                ?.takeIf { it.isNotEmpty() }
            if (actions != null) {
                val attempts = LivenessActionAttempts()
                for (action in actions) {
                    attempts.add(mutableMapOf(action.action to action.isValid))
                }
                document.livenessActionAttempts = attempts
            }
            identity.addDocument(document)
        }
        return VerificationData(
            identity = identity,
            verificationGuid = identityInfo.identity.id
        )
    }

    /**
     * The stored entry's value is mapped through IdType.fromType. A value it does not recognise
     * raises IllegalArgumentException naming that value, rather than falling back to a default.
     */
    fun getIdType(): IdType {
        val entry = runBlocking { FindIdTypeEntry(this@TransactionRepository).invoke() }
        val value = entry.value
        return IdType.fromType(value)
            ?: throw IllegalArgumentException("Unknown idType: $value")
    }

    /**
     * Blocks until LoadOnceTask finishes. getLivenessSettings and getAccessToken call this before
     * reading currentSession.
     */
    fun refreshSession() {
        runBlocking { LoadOnceTask(this@TransactionRepository).invoke() }
    }

    /**
     * Blocks on FetchCurrent and returns its TransactionIdentity. Both VerificationData builders
     * start from this result.
     */
    fun fetchTransactionDetails(): TransactionIdentity {
        return runBlocking { FetchCurrent(this@TransactionRepository).invoke() }
    }

    /**
     * Every row built here is stamped with txId, taken from transactionInformation.id, so all rows
     * of one transaction share the same id.
     */
    suspend fun startTransaction(
        clientGuid: String,
        initialConfiguration: InitialConfiguration,
        transactionInformation: TransactionInformation
    ) {
        val txId = transactionInformation.id.toString()

        val transactionInfo = TransactionInfo(
            id = txId,
            clientIdentifier = initialConfiguration.businessContext.name,
            deviceId = transactionInformation.deviceId,
            locale = transactionInformation.locale,
            accessToken = initialConfiguration.accessToken,
            refreshToken = initialConfiguration.refreshToken
        )

        val businessCtx = initialConfiguration.businessContext
        val businessContext = BusinessContext2(
            businessContextId = businessCtx.id,
            transactionId = txId,
            created = businessCtx.created,
            updated = businessCtx.updated,
            isActive = businessCtx.isActive,
            name = businessCtx.name,
            status = businessCtx.status,
            isInvestorBusiness = businessCtx.isInvestorBusiness,
            isResellerClient = businessCtx.isResellerClient,
            businessType = businessCtx.businessType,
            implementationType = businessCtx.implementationType,
            email = businessCtx.email,
            countryCode = businessCtx.countryCode,
            defaultWorkflow = businessCtx.defaultWorkflow,
            minimumAppVersion = businessCtx.minimumAppVersion,
            isGeolocationEnabled = businessCtx.isGeolocationEnabled
        )

        // Nullable app-context fields are defaulted: hasAmlProvider to false and the text fields
        // to the empty string. All other fields are passed through unchanged.
        val appCtx = initialConfiguration.businessContext.appContext
        val appContext = AppContext2(
            appContextId = appCtx.id,
            transactionId = txId,
            hasAmlProvider = appCtx.hasAmlProvider ?: false,
            created = appCtx.created ?: "",
            updated = appCtx.updated ?: "",
            isActive = appCtx.isActive,
            logoDark = appCtx.logoDark,
            logoLight = appCtx.logoLight,
            redirectBackLink = appCtx.redirectBackLink ?: "",
            accessCodePrefix = appCtx.accessCodePrefix ?: "",
            phonePinTimeout = appCtx.phonePinTimeout,
            phoneRetryAttemptLimit = appCtx.phoneRetryAttemptLimit,
            phoneUseAutomaticBypass = appCtx.phoneUseAutomaticBypass,
            accreditedInvestorFlow = appCtx.accreditedInvestorFlow ?: "",
            business = appCtx.business,
            welcomeMessage = appCtx.welcomeMessage ?: "",
            completedMessage = appCtx.completedMessage ?: "",
            smsVerificationMessage = appCtx.smsVerificationMessage ?: "",
            smsCorporateOnBoardMessage = appCtx.smsCorporateOnBoardMessage ?: "",
            smsAccreditedMessage = appCtx.smsAccreditedMessage ?: "",
            invalidAccessCodeMessage = appCtx.invalidAccessCodeMessage ?: "",
            languageCode = appCtx.languageCode
        )

        // Each Country2 takes its id from the country name. The list is ordered with
        // Country2NameComparator before it is stored.
        val countries = initialConfiguration.businessContext.countryList
            .map {
                Country2(
                    name = it.name,
                    transactionId = txId,
                    alpha2 = it.alpha2,
                    alpha3 = it.alpha3,
                    countryCallingCode = it.countryCallingCode,
                    isBanned = it.isBanned,
                    has2dBarcode = it.has2dBarcode,
                    hasNfcPassport = it.hasNfcPassport
                )
            }
            .sortedWith(Country2NameComparator())

        // Options and choices point back to their field through requiredFieldId, which is set to
        // the field's id. A null options or choices list becomes an empty list.
        val requiredFields = initialConfiguration.businessContext.appContext.requiredFields
            .map {
                val field = RequiredField2(
                    requiredFieldId = it.id,
                    transactionId = txId,
                    created = it.created,
                    updated = it.updated,
                    isActive = it.isActive,
                    name = it.name,
                    dataType = it.dataType,
                    regex = it.regex,
                    keypad = it.keypad,
                    label = it.label,
                    description = it.description,
                    languageCode = it.languageCode
                )

                RequiredFieldWithOptions(
                    requiredField = field,
                    options = it.options?.map { opt ->
                        RequiredFieldOption(
                            optionId = opt.id,
                            requiredFieldId = it.id,
                            created = opt.created,
                            updated = opt.updated,
                            isActive = opt.isActive,
                            key = opt.key,
                            position = opt.position,
                            label = opt.label,
                            languageCode = opt.languageCode
                        )
                    } ?: emptyList(),
                    choices = it.choices?.map { choice ->
                        RequiredFieldChoices(
                            requiredFieldChoicesId = choice.id,
                            requiredFieldId = it.id,
                            created = choice.created,
                            updated = choice.updated,
                            isActive = choice.isActive,
                            name = choice.name,
                            dataType = choice.dataType,
                            regex = choice.regex,
                            keypad = choice.keypad,
                            label = choice.label,
                            description = choice.description,
                            languageCode = choice.languageCode
                        )
                    } ?: emptyList()
                )
            }

        val livenessCtx = initialConfiguration.businessContext.livenessSettings
        val livenessSettings = LivenessSettings2(
            transactionId = txId,
            algorithm = livenessCtx.algorithm,
            enabled = livenessCtx.enabled
        )

        // Each calling-code map contributes only its first key and that key's value, so a map {k
        // to v} gives entry k and code v. Extra keys are ignored, and an empty map makes first()
        // throw NoSuchElementException. The result is ordered with CallingCode2NameComparator.
        val callingCodes = initialConfiguration.businessContext.callingCodes
            .map {
                CallingCode2(
                    transactionId = txId,
                    name = it.keys.first(),
                    code = it[it.keys.first()]
                )
            }
            .sortedWith(CallingCode2NameComparator())

        val transactionContext = TransactionContext(
            transactionInfo = transactionInfo,
            businessContext = businessContext,
            appContext = appContext,
            countries = countries,
            livenessSettings = livenessSettings,
            callingCodes = callingCodes,
            requiredFields = requiredFields
        )

        // The context is written before the identity row, and both are written before
        // currentSession is updated. If either write throws, the cached session keeps its previous
        // value.
        database.transactionContextDao().saveTransactionContext(transactionContext)

        // A blank client GUID is replaced by a freshly generated one
        val effectiveClientGuid = if (clientGuid.isBlank()) UUID.randomUUID().toString() else clientGuid
        val identity = app.identity.Identity(
            id = txId,
            clientGuid = effectiveClientGuid
        )

        database.identityDao().saveIdentity(identity)

        currentSession.set(transactionContext)
    }

    /**
     * Throws TransactionsLocalException with UNEXPECTED_ERROR when, after refreshSession, there is
     * no cached session or the session carries no access token.
     */
    @Throws(TransactionsLocalException::class)
    fun getAccessToken(): String {
        refreshSession()
        return currentSession.get()?.transactionInfo?.accessToken
            ?: throw TransactionsLocalException(ErrorType.UNEXPECTED_ERROR)
    }

    /**
     * Launches ClearAllTablesTask in a new scope on GlobalScope's context and returns immediately
     * with its Job: a caller that writes a new transaction next joins it first. Failures inside
     * the task do not reach the caller.
     */
    fun clearAllInBackground(): Job {
        return CoroutineScope(GlobalScope.coroutineContext).launch { ClearAllTablesTask(this@TransactionRepository).invoke() }
    }

    /** Forgets the cached session, so the next refreshSession reads the database again. */
    fun clearCurrent() {
        currentSession.set(null)
    }

    /** Stores new tokens (or other changes) of the stored transaction. */
    suspend fun updateTransactionInfo(transactionInfo: TransactionInfo) {
        database.transactionContextDao().updateTransactionInfo(transactionInfo)
    }

    /** The stored document with that id, as the model the backend receives. */
    suspend fun fetchDocument(documentId: String): IdentityDocument {
        return database.identityDao().getDocument(documentId).toIdentityDocument()
    }

    /** The TRANSACTION_ID_KEY entry stored by saveTransactionId (BIOMETRICS flows). */
    suspend fun findTransactionIdEntry(): BusinessMetadata {
        return database.identityDao().findBusinessMetadata("TRANSACTION_ID_KEY")
    }

    /** Stores the host's additional data as business metadata of the identity. */
    suspend fun updateIdentity(entry: TransactionIdentity, additionalData: Map<String, String>) {
        SaveMapEntriesTask(this, additionalData, entry).invoke()
    }

    suspend fun updatePhoneVerified(entry: TransactionIdentity, verified: Boolean) {
        SavePhoneValidatedTask(this, entry, verified).invoke()
    }

    suspend fun updatePhoneNumber(entry: TransactionIdentity, phoneNumber: String) {
        SavePhoneNumberTask(this, entry, phoneNumber).invoke()
    }

    /** Stores the flow's id type under ID_TYPE_KEY, which getIdType reads back. */
    fun saveIdType(idType: IdType) {
        val entry = fetchTransactionDetails()
        runBlocking { SaveMapEntriesTask(this@TransactionRepository, mapOf("ID_TYPE_KEY" to idType.type), entry).invoke() }
    }

    fun saveTransactionId(transactionId: String) {
        val entry = fetchTransactionDetails()
        runBlocking { SaveTransactionIdTask(this@TransactionRepository, entry, transactionId).invoke() }
    }

    /** Stores the country the user picked (its three-letter code) on the identity. */
    fun saveCountry(idCountry: IdCountry) {
        val entry = fetchTransactionDetails()
        runBlocking { SaveCountryCodeTask(this@TransactionRepository, entry, idCountry.alpha3).invoke() }
    }

    /** Deletes the documents and liveness attempts of an earlier flow, in one transaction. */
    fun deleteDocuments() {
        runBlocking { DeleteDocumentsTask(this@TransactionRepository).invoke() }
    }
}
