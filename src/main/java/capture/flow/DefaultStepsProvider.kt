/*
 * Implements DocumentContract around the TransactionRepository: builds the pictures an id type
 * requires with the step builder of that type and the transaction's liveness settings.
 */
package capture.flow

import app.camera.model.Picture
import app.camera.model.Transaction
import app.ui.idcheck.TransactionRepository
import com.syrono.model.IdType
import contract.DocumentContract

class DefaultStepsProvider(
    val transactionsRepository: TransactionRepository
) : DocumentContract {

    fun build(idType: IdType, transaction: Transaction): List<Picture> {
        val liveness = transactionsRepository.getLivenessSettings()
        val steps = when (idType) {
            IdType.DRIVERS_LICENSE -> FrontBackSteps(idType, liveness, transaction)
            IdType.GOVERNMENT_ID -> DefaultIdSteps(idType, liveness, transaction)
            IdType.PASSPORT -> PassportSteps(idType, liveness, transaction)
            IdType.BIOMETRICS -> SelfieSteps(idType, liveness, transaction)
        }
        return steps.buildSteps()
    }
}
