/*
 * Writes an AppContext2 entity into the AppContext table with INSERT OR REPLACE, so a conflicting
 * row is replaced instead of failing the insert. bind fills twenty-two placeholders in column
 * order. The id, phonePinTimeout and phoneRetryAttemptLimit go in as integers, the three booleans
 * as 1 or 0, and every other field as text.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.AppContext2

class AppContextInsertAdapter :
    EntityInsertAdapter<AppContext2>() {
    /**
     * The placeholder string is split across two literals, seventeen question marks and then five,
     * which gives the twenty-two that match the column list and bind indices 1 to 22.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `AppContext`" +
                " (`app_context_id`,`transaction_id`," +
                "`has_aml_provider`,`created`,`updated`," +
                "`is_active`,`logo_dark`,`logo_light`," +
                "`redirect_back_link`,`access_code_prefix`," +
                "`phone_pin_timeout`," +
                "`phone_retry_attempt_limit`," +
                "`phone_use_automatic_bypass`," +
                "`accredited_investor_flow`,`business`," +
                "`welcome_message`,`completed_message`," +
                "`sms_verification_message`," +
                "`sms_corporate_on_board_message`," +
                "`sms_accredited_message`," +
                "`invalid_access_code_message`," +
                "`language_code`)" +
                " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
                ",?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: AppContext2
    ) {
        // The entity's appContextId property feeds the app_context_id column, the first in the list.
        statement.bindLong(
            index = 1,
            value = entity.appContextId.toLong()
        )
        statement.bindText(
            index = 2,
            value = entity.transactionId
        )
        // hasAmlProvider, isActive and phoneUseAutomaticBypass are all stored as 1L for true and
        // 0L for false.
        statement.bindLong(
            index = 3,
            value = if (entity.hasAmlProvider) 1L else 0L
        )
        statement.bindText(
            index = 4,
            value = entity.created
        )
        statement.bindText(
            index = 5,
            value = entity.updated
        )
        statement.bindLong(
            index = 6,
            value = if (entity.isActive) 1L else 0L
        )
        statement.bindText(
            index = 7,
            value = entity.logoDark
        )
        statement.bindText(
            index = 8,
            value = entity.logoLight
        )
        statement.bindText(
            index = 9,
            value = entity.redirectBackLink
        )
        statement.bindText(
            index = 10,
            value = entity.accessCodePrefix
        )
        // phonePinTimeout and phoneRetryAttemptLimit are bound unchanged as integers at indices 11
        // and 12.
        statement.bindLong(
            index = 11,
            value = entity.phonePinTimeout.toLong()
        )
        statement.bindLong(
            index = 12,
            value = entity.phoneRetryAttemptLimit.toLong()
        )
        statement.bindLong(
            index = 13,
            value = if (entity.phoneUseAutomaticBypass) 1L
            else 0L
        )
        // From index 14 to 22 every value is bound as text with no null check, so these fields are
        // written exactly as the entity holds them.
        statement.bindText(
            index = 14,
            value = entity.accreditedInvestorFlow
        )
        statement.bindText(
            index = 15,
            value = entity.business
        )
        statement.bindText(
            index = 16,
            value = entity.welcomeMessage
        )
        statement.bindText(
            index = 17,
            value = entity.completedMessage
        )
        statement.bindText(
            index = 18,
            value = entity.smsVerificationMessage
        )
        statement.bindText(
            index = 19,
            value = entity.smsCorporateOnBoardMessage
        )
        statement.bindText(
            index = 20,
            value = entity.smsAccreditedMessage
        )
        statement.bindText(
            index = 21,
            value = entity.invalidAccessCodeMessage
        )
        // language_code closes both lists; a column inserted earlier in the query shifts every
        // later bind index by one.
        statement.bindText(
            index = 22,
            value = entity.languageCode
        )
    }
}
