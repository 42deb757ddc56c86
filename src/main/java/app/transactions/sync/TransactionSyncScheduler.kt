/*
 * Hands uploads and submissions to WorkManager: each request runs UploadDocumentWorker or
 * SubmitIdentificationWorker once a network is connected, with the input keys the workers read
 * and the environment the SDK was initialised for (ENVIRONMENT_KEY), so a worker started after the
 * process was restarted sets the SDK up for the same backend.
 */
package app.transactions.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.flow2.StepMarker
import com.syrono.data.transactions.background.workers.SubmitIdentificationWorker
import com.syrono.data.transactions.background.workers.UploadDocumentWorker
import com.syrono.model.Environment
import java.util.UUID

class TransactionSyncScheduler(
    private val appContext: Context,
    transactionsLocalDataSource: StepMarker,
    private val environment: Environment
) {
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /** Uploads the picture at imagePath and stores the returned URL on the document documentId. */
    fun enqueueUpload(imagePath: String, documentId: String, pictureType: String, idType: String): UUID =
        enqueue(
            OneTimeWorkRequest.Builder(UploadDocumentWorker::class.java),
            workDataOf(
                "IMAGE_URI_KEY" to imagePath,
                "DOCUMENT_ID_KEY" to documentId,
                "PICTURE_TYPE_KEY" to pictureType,
                "ID_TYPE_KEY" to idType
            )
        )

    /** Sends the stored transaction for verification. */
    fun enqueueSubmission(): UUID =
        enqueue(OneTimeWorkRequest.Builder(SubmitIdentificationWorker::class.java), workDataOf())

    // Expedited, so that WorkManager shows the worker's foreground notification while it runs
    // (getForegroundInfo); without quota it runs as ordinary work.
    private fun enqueue(builder: OneTimeWorkRequest.Builder, input: Data): UUID {
        val request = builder
            .setConstraints(constraints)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(
                Data.Builder().putAll(input).putString("ENVIRONMENT_KEY", environment.name).build()
            )
            .build()
        WorkManager.getInstance(appContext).enqueue(request)
        return request.id
    }
}
