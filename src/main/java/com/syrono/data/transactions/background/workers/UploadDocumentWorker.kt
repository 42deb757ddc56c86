/*
 * Uploads one captured document image in a WorkManager job and attaches the returned URL to the
 * stored identity document. Four string inputs are required. A missing input is logged as
 * IllegalArgumentException, shows an error notification, calls closeKoin(), clears the local store
 * in the background and fails the work without retrying. After a successful upload, the stored entry is
 * fetched by the document id key and saved back with the new url, and a picture submission event
 * is tracked. Remote errors are tracked and retried, and any other exception takes the same
 * failure steps as a missing input.
 */
package com.syrono.data.transactions.background.workers

import android.content.Context
import androidx.work.WorkerParameters
import app.exception.TransactionsRemoteException
import kotlinx.coroutines.runBlocking

class UploadDocumentWorker(appContext: Context, workerParams: WorkerParameters) :
    BaseWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        // The image URI key is the only input passed to the upload call.
        val imageUriKey = inputData.getString("IMAGE_URI_KEY")
        if (imageUriKey == null) {
            errorLogger().logError(
                "Error uploading document in the background. End of process",
                IllegalArgumentException("imageUriKey null")
            )
            showErrorNotification()

            closeKoin()
            val transactionRepository = transactionRepository()
            transactionRepository.clearAllInBackground()

            return Result.failure()
        }

        // Used after the upload to look up the stored document entry that receives the URL.
        val documentIdKey = inputData.getString("DOCUMENT_ID_KEY")
        if (documentIdKey == null) {
            errorLogger().logError(
                "Error uploading document in the background. End of process",
                IllegalArgumentException("documentIdKey null")
            )
            showErrorNotification()

            closeKoin()
            val transactionRepository = transactionRepository()
            transactionRepository.clearAllInBackground()

            return Result.failure()
        }

        // Picture and ID type values go only to analytics, in both the success event and the
        // remote-error event.
        val pictureTypeKey = inputData.getString("PICTURE_TYPE_KEY")
        if (pictureTypeKey == null) {
            errorLogger().logError(
                "Error uploading document in the background. End of process",
                IllegalArgumentException("pictureTypeKey null")
            )
            showErrorNotification()

            closeKoin()
            val transactionRepository = transactionRepository()
            transactionRepository.clearAllInBackground()

            return Result.failure()
        }

        val idTypeKey = inputData.getString("ID_TYPE_KEY")
        if (idTypeKey == null) {
            errorLogger().logError(
                "Error uploading document in the background. End of process",
                IllegalArgumentException("idTypeKey null")
            )
            showErrorNotification()

            closeKoin()
            val transactionRepository = transactionRepository()
            transactionRepository.clearAllInBackground()

            return Result.failure()
        }

        // Timing starts after every input is checked, and the end time is taken right after
        // uploadDocument returns, so only the client upload is measured.
        val startTime = System.nanoTime()
        try {
            val transactionClient = transactionClient()
            val uploadResponse = transactionClient.uploadDocument(imageUriKey)

            val endTime = System.nanoTime()
            // Dividing the nanosecond difference by 1e9 as a Float gives seconds, so 2,500,000,000
            // ns becomes 2.5.
            val elapsedTimeInSeconds = (endTime - startTime) / 1e9.toFloat()


            // Get the stored document
            val transactionRepository = transactionRepository()
            // If identityId or documentId on the fetched entry is null, requireNotNull throws
            // IllegalArgumentException and the work fails, even though the upload already
            // succeeded.
            val document = runBlocking { transactionRepository.fetchDocument(documentIdKey) }
            // Add url
            transactionRepository.saveIdentityDocument(
                identityDocument = document.copy(documentUrl = uploadResponse.url),
                identityId = requireNotNull(document.identityId),
                documentId = requireNotNull(document.documentId)
            )

            analyticsTracker().track(
                "Picture: submitted",
                mutableMapOf(
                    "picture_type" to pictureTypeKey,
                    "document_type" to idTypeKey,
                    "upload_time_in_seconds" to elapsedTimeInSeconds.toString(),
                    "result" to "successful"
                )
            )

            return Result.success()
        } catch (e: TransactionsRemoteException) {
            // A remote failure shows no notification, and Result.retry() lets WorkManager run the
            // job again from the start, repeating the upload.
            errorLogger().logError(
                "Error uploading document in the background. Enqueued to retry process.", e
            )

            // This event carries no upload time, because the elapsed time is only computed after a
            // successful upload.
            analyticsTracker().track(
                "Picture: submitted",
                mutableMapOf(
                    "picture_type" to pictureTypeKey,
                    "document_type" to idTypeKey,
                    "result" to "error",
                    "error_message" to e.message.orEmpty()
                )
            )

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
