/*
 * Runs as a WorkManager job that builds verification data from the transaction repository and
 * sends it, with the stored access token, through the transaction client. Success tracks the
 * client guid and shows a success notification. A TransactionsRemoteException is logged and
 * tracked, then ends in Result.retry(); when its type is INVALID_TOKEN, the stored tokens are
 * renewed first so the next run can use them. Any other exception shows an error notification,
 * calls closeKoin(), asks the repository to clear its store in the background and fails the work.
 */
package com.syrono.data.transactions.background.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.syrono.data.transactions.model.Token
import com.syrono.model.ErrorType
import app.exception.TransactionsRemoteException
import kotlinx.coroutines.runBlocking
import app.identity.TransactionInfo

class SubmitIdentificationWorker(appContext: Context, workerParams: WorkerParameters) :
    BaseWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        try {
            val transactionRepository = transactionRepository()
            val transactionClient = transactionClient()
            val verificationData = transactionRepository.buildVerificationData()

            val accessToken = transactionRepository.getAccessToken()
            transactionClient.verifyData(verificationData, accessToken)
            // The data is sent by now, so a missing clientGuid is tracked as an empty guid and the
            // work still succeeds.
            val guid = verificationData.identity.clientGuid.orEmpty()

            analyticsTracker().track(
                "Transaction: submitted",
                mutableMapOf(
                    "guid" to guid,
                    "result" to "successful"
                )
            )
            showSuccessNotification()

            return Result.success()
        } catch (e: TransactionsRemoteException) {
            errorLogger().logError(
                "Error uploading document in the background. Enqueued to retry process.", e
            )

            val tracker = analyticsTracker()
            tracker.track(
                "Transaction: submitted",
                mutableMapOf(
                    "result" to "error",
                    "error_message" to e.message.orEmpty()
                )
            )
            // Only this error type changes stored state; other remote errors retry with the same
            // tokens.
            if (e.getErrorType() == ErrorType.INVALID_TOKEN) {
                // Refresh the stored tokens and keep the previous refresh token
                val transactionRepository = transactionRepository()
                transactionRepository.refreshSession()
                val session = transactionRepository.currentSession.get()
                val oldToken = Token(
                    requireNotNull(session?.transactionInfo?.accessToken),
                    requireNotNull(session?.transactionInfo?.refreshToken)
                )
                val transactionClient = transactionClient()
                // The new pair keeps the refresh token from the session and takes only the access
                // part from the client response, so old (a1, r1) and response (a2, r2) give (a2,
                // r1).
                val token = transactionClient.refreshToken(oldToken).copy(refresh = oldToken.refresh)
                transactionRepository.refreshSession()
                val info = transactionRepository.currentSession.get()?.transactionInfo!!
                // Id, client identifier, device id and locale come from the session re-read after
                // the second refreshSession() call; only the two tokens change.
                val newTransactionInfo = TransactionInfo(
                    info.id,
                    info.clientIdentifier,
                    info.deviceId,
                    info.locale,
                    requireNotNull(token.access),
                    requireNotNull(token.refresh)
                )
                runBlocking { transactionRepository.updateTransactionInfo(newTransactionInfo) }
                // The record is saved before clearCurrent() runs, so the new tokens are stored
                // before the current session is cleared.
                runBlocking { transactionRepository.clearCurrent() }
            }

            return Result.retry()
        } catch (e: Exception) {
            errorLogger().logError(
                "Error uploading document in the background. End of process", e
            )
            showErrorNotification()

            closeKoin()
            val transactionRepository = transactionRepository()
            transactionRepository.clearAllInBackground()

            return Result.failure()
        }
    }
}
