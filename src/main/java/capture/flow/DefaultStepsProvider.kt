/*
 * Implements DocumentContract around a TransactionsRepository, declaring no members itself.
 */
package capture.flow

import app.ui.idcheck.TransactionsRepository
import contract.DocumentContract

class DefaultStepsProvider(
    val transactionsRepository: TransactionsRepository
) : DocumentContract {
}
