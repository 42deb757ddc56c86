/*
 * Constructing it builds a WorkManager constraint set requiring a connected network; neither
 * constructor argument is stored, and the class has no members.
 */
package app.transactions.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import app.flow2.StepMarker

class TransactionSyncScheduler(appContext: Context, transactionsLocalDataSource: StepMarker) {
    init {
        // The constraints are built here but not kept.
        Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
    }
}
