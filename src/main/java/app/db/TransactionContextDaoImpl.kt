/*
 * Persists a transaction record and its related settings in SQLite, and reads them back as one
 * TransactionContext. Typed insert and update adapters bind an entity's properties to fixed SQL
 * statements, and the suspend insert and update methods run them through performSuspending on
 * __db. For reading, getTransactionContext fetches the single TransactionInfo row and seeds keyed
 * maps with its id. The load helpers then fill those maps with rows from the related tables using
 * IN queries, and the result is assembled from the filled maps. The load helpers mutate the maps
 * they are given, so a caller must put every key before calling them; loadRequiredFields nests the
 * option and choice loaders in the same way.
 */
package app.db

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.syrono.data.transactions.datasource.impl.local.database.AppDataBase_Impl
import app.identity.AppContext2
import app.identity.BusinessContext2
import app.identity.CallingCode2
import app.identity.Country2
import app.identity.LivenessSettings2
import app.identity.RequiredField2
import app.identity.RequiredFieldChoices
import app.identity.RequiredFieldChoicesCrossRefEntity
import app.identity.RequiredFieldOption
import app.identity.RequiredFieldOptionsCrossRefEntity
import app.identity.RequiredFieldWithOptions
import app.identity.TransactionContext
import app.identity.TransactionInfo
import kotlin.collections.getValue

/**
 * Holds one insert adapter per stored entity type, two update adapters and the load helpers, all
 * working against __db. The adapters take the connection for each call as a parameter, so the
 * instance keeps no per-call state between calls.
 */
@Suppress("UNCHECKED_CAST")
public class TransactionContextDaoImpl(
  public val __db: AppDataBase_Impl,
) {
  /**
   * Inserts one TransactionInfo row with all six values bound as text, so every property must be
   * non-null. OR ABORT means a constraint conflict, such as a duplicate key, makes the statement
   * throw and undoes only that statement's changes.
   */
  public val __insertAdapterOfTransactionInfo: EntityInsertAdapter<TransactionInfo> =
      object : EntityInsertAdapter<TransactionInfo>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `TransactionInfo` (`id`,`client_identifier`,`device_id`,`locale`,`access_token`,`refresh_token`) VALUES (?,?,?,?,?,?)"

    // Placeholder positions 1 to 6 follow the column list in createQuery exactly. Adding or moving
    // a column means editing the SQL and these positions in the same order.
    protected override fun bind(statement: SQLiteStatement, entity: TransactionInfo) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.clientIdentifier)
      statement.bindText(3, entity.deviceId)
      statement.bindText(4, entity.locale)
      statement.bindText(5, entity.accessToken)
      statement.bindText(6, entity.refreshToken)
    }
  }

  /**
   * Inserts one BusinessContext row across 16 columns with OR ABORT, so a conflicting row makes
   * the insert throw rather than overwrite.
   */
  public val __insertAdapterOfBusinessContext: EntityInsertAdapter<BusinessContext2> =
      object : EntityInsertAdapter<BusinessContext2>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `BusinessContext` (`business_context_id`,`transaction_id`,`created`,`updated`,`is_active`,`name`,`status`,`is_investor_business`,`is_reseller_client`,`business_type`,`implementation_type`,`email`,`country_code`,`default_workflow`,`minimum_app_version`,`is_geolocation_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: BusinessContext2) {
      statement.bindText(1, entity.businessContextId)
      statement.bindText(2, entity.transactionId)
      statement.bindText(3, entity.created)
      statement.bindText(4, entity.updated)
      // SQLite has no boolean type, so each flag is stored as the integer 1 or 0. The loader reads
      // any nonzero value back as true.
      val _tmp: Int = if (entity.isActive) 1 else 0
      statement.bindLong(5, _tmp.toLong())
      statement.bindText(6, entity.name)
      statement.bindText(7, entity.status)
      val _tmp_1: Int = if (entity.isInvestorBusiness) 1 else 0
      statement.bindLong(8, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isResellerClient) 1 else 0
      statement.bindLong(9, _tmp_2.toLong())
      // Optional columns: a null property is bound with bindNull and any other value as text.
      // Positions 10 to 13 stay fixed whichever branch runs, so the remaining placeholders never
      // shift.
      val _tmp_3: String? = entity.businessType
      if (_tmp_3 == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmp_3)
      }
      val _tmp_4: String? = entity.implementationType
      if (_tmp_4 == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmp_4)
      }
      val _tmp_5: String? = entity.email
      if (_tmp_5 == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmp_5)
      }
      val _tmp_6: String? = entity.countryCode
      if (_tmp_6 == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmp_6)
      }
      // defaultWorkflow is an Int widened to Long for binding. loadBusinessContexts narrows it
      // back with toInt, so any value that fits in an Int round-trips unchanged.
      statement.bindLong(14, entity.defaultWorkflow.toLong())
      statement.bindText(15, entity.minimumAppVersion)
      val _tmp_7: Int = if (entity.isGeolocationEnabled) 1 else 0
      statement.bindLong(16, _tmp_7.toLong())
    }
  }

  /**
   * Inserts one AppContext row across 22 columns with OR ABORT. Every property except the id is
   * bound directly, so none of the text properties may be null.
   */
  public val __insertAdapterOfAppContext: EntityInsertAdapter<AppContext2> =
      object : EntityInsertAdapter<AppContext2>() {
    // nullif(?, 0) turns a bound 0 into NULL, so an appContextId of 0 is stored as NULL and an id
    // of 7 is stored as 7. If the column is an INTEGER PRIMARY KEY, SQLite assigns a fresh rowid
    // for the NULL case.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `AppContext` (`app_context_id`,`transaction_id`,`has_aml_provider`,`created`,`updated`,`is_active`,`logo_dark`,`logo_light`,`redirect_back_link`,`access_code_prefix`,`phone_pin_timeout`,`phone_retry_attempt_limit`,`phone_use_automatic_bypass`,`accredited_investor_flow`,`business`,`welcome_message`,`completed_message`,`sms_verification_message`,`sms_corporate_on_board_message`,`sms_accredited_message`,`invalid_access_code_message`,`language_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AppContext2) {
      // The id is always bound as a number, even when it is 0. The nullif in the SQL, not this
      // code, decides what is actually stored.
      statement.bindLong(1, entity.appContextId.toLong())
      statement.bindText(2, entity.transactionId)
      // hasAmlProvider, isActive and phoneUseAutomaticBypass all follow the same 1/0 encoding,
      // which loadAppContexts reverses with a nonzero test.
      val _tmp: Int = if (entity.hasAmlProvider) 1 else 0
      statement.bindLong(3, _tmp.toLong())
      statement.bindText(4, entity.created)
      statement.bindText(5, entity.updated)
      val _tmp_1: Int = if (entity.isActive) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      statement.bindText(7, entity.logoDark)
      statement.bindText(8, entity.logoLight)
      statement.bindText(9, entity.redirectBackLink)
      statement.bindText(10, entity.accessCodePrefix)
      // The timeout and retry limit are Ints widened to Long. The loader's toInt reverses this, so
      // only values within Int range come back unchanged.
      statement.bindLong(11, entity.phonePinTimeout.toLong())
      statement.bindLong(12, entity.phoneRetryAttemptLimit.toLong())
      val _tmp_2: Int = if (entity.phoneUseAutomaticBypass) 1 else 0
      statement.bindLong(13, _tmp_2.toLong())
      statement.bindText(14, entity.accreditedInvestorFlow)
      statement.bindText(15, entity.business)
      statement.bindText(16, entity.welcomeMessage)
      statement.bindText(17, entity.completedMessage)
      statement.bindText(18, entity.smsVerificationMessage)
      statement.bindText(19, entity.smsCorporateOnBoardMessage)
      statement.bindText(20, entity.smsAccreditedMessage)
      statement.bindText(21, entity.invalidAccessCodeMessage)
      statement.bindText(22, entity.languageCode)
    }
  }

  /**
   * OR REPLACE differs from the other adapters. A row that conflicts on a unique constraint is
   * deleted and the new row is written, so repeating the insert for the same key leaves one row
   * instead of throwing.
   */
  public val __insertAdapterOfLivenessSettings: EntityInsertAdapter<LivenessSettings2> =
      object : EntityInsertAdapter<LivenessSettings2>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LivenessSettings` (`transaction_id`,`enabled`,`algorithm`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LivenessSettings2) {
      // Binding follows the column order transaction_id, enabled, algorithm, which is also the
      // order of the LivenessSettings2 constructor used by the loader.
      statement.bindText(1, entity.transactionId)
      val _tmp: Int = if (entity.enabled) 1 else 0
      statement.bindLong(2, _tmp.toLong())
      statement.bindText(3, entity.algorithm)
    }
  }

  /**
   * Inserts one Country row per call, or one per list item when given a list. Every column is
   * bound directly, so none of these properties may be null.
   */
  public val __insertAdapterOfCountry: EntityInsertAdapter<Country2> =
      object : EntityInsertAdapter<Country2>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `Country` (`name`,`transaction_id`,`alpha2`,`alpha3`,`country_calling_code`,`is_banned`,`has_2d_barcode`,`has_nfc_passport`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Country2) {
      statement.bindText(1, entity.name)
      statement.bindText(2, entity.transactionId)
      statement.bindText(3, entity.alpha2)
      statement.bindText(4, entity.alpha3)
      // countryCallingCode fills the country_calling_code column. loadCountries passes it to
      // Country2 after isBanned, which is not the column order.
      statement.bindText(5, entity.countryCallingCode)
      val _tmp: Int = if (entity.isBanned) 1 else 0
      statement.bindLong(6, _tmp.toLong())
      val _tmp_1: Int = if (entity.has2dBarcode) 1 else 0
      statement.bindLong(7, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.hasNfcPassport) 1 else 0
      statement.bindLong(8, _tmp_2.toLong())
    }
  }

  /**
   * Inserts a RequiredField row. Only the id and transaction id are required; every other column
   * accepts NULL.
   */
  public val __insertAdapterOfRequiredField: EntityInsertAdapter<RequiredField2> =
      object : EntityInsertAdapter<RequiredField2>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `RequiredField` (`required_field_id`,`transaction_id`,`created`,`updated`,`is_active`,`name`,`data_type`,`regex`,`keypad`,`label`,`description`,`language_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RequiredField2) {
      // As in the AppContext adapter, nullif in the SQL stores a requiredFieldId of 0 as NULL and
      // keeps any other id as given.
      statement.bindLong(1, entity.requiredFieldId.toLong())
      statement.bindText(2, entity.transactionId)
      val _tmp: String? = entity.created
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      val _tmp_1: String? = entity.updated
      if (_tmp_1 == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp_1)
      }
      // isActive is a nullable Boolean, so there are three stored states: null stays NULL, true
      // becomes 1 and false becomes 0. The loaders map NULL back to null and any other integer to
      // true when it is nonzero.
      val _tmp_2: Int? = entity.isActive?.let { if (it) 1 else 0 }
      if (_tmp_2 == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp_2.toLong())
      }
      val _tmp_3: String? = entity.name
      if (_tmp_3 == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmp_3)
      }
      val _tmp_4: String? = entity.dataType
      if (_tmp_4 == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmp_4)
      }
      val _tmp_5: String? = entity.regex
      if (_tmp_5 == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmp_5)
      }
      val _tmp_6: String? = entity.keypad
      if (_tmp_6 == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmp_6)
      }
      val _tmp_7: String? = entity.label
      if (_tmp_7 == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmp_7)
      }
      val _tmp_8: String? = entity.description
      if (_tmp_8 == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmp_8)
      }
      val _tmp_9: String? = entity.languageCode
      if (_tmp_9 == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmp_9)
      }
    }
  }

  /**
   * Inserts a RequiredFieldOption with OR REPLACE. option_id has no nullif here, so an id of 0 is
   * stored as 0, and inserting an existing option id replaces that row.
   */
  public val __insertAdapterOfRequiredFieldOption: EntityInsertAdapter<RequiredFieldOption> =
      object : EntityInsertAdapter<RequiredFieldOption>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `RequiredFieldOption` (`option_id`,`required_field_id`,`created`,`updated`,`is_active`,`key`,`position`,`label`,`language_code`) VALUES (?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RequiredFieldOption) {
      statement.bindLong(1, entity.optionId.toLong())
      // The option's own required_field_id is stored here. loadRequiredFieldOptions groups options
      // by the junction table instead, so this column does not decide which field an option is
      // listed under.
      statement.bindLong(2, entity.requiredFieldId.toLong())
      statement.bindText(3, entity.created)
      statement.bindText(4, entity.updated)
      val _tmp: Int = if (entity.isActive) 1 else 0
      statement.bindLong(5, _tmp.toLong())
      statement.bindText(6, entity.key)
      // position is stored as an integer. The loader's query has no ORDER BY and does not sort, so
      // list order follows the order in which SQLite returns the rows.
      statement.bindLong(7, entity.position.toLong())
      statement.bindText(8, entity.label)
      statement.bindText(9, entity.languageCode)
    }
  }

  /**
   * Writes one link row between an option and a required field. This link, not the option's own
   * column, is what loadRequiredFieldOptions joins on. OR REPLACE lets a repeated link replace the
   * existing row instead of failing.
   */
  public val __insertAdapterOfRequiredFieldOptionsCrossRefEntity:
      EntityInsertAdapter<RequiredFieldOptionsCrossRefEntity> = object : EntityInsertAdapter<RequiredFieldOptionsCrossRefEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `RequiredFieldOptionsCrossRef` (`option_id`,`required_field_id`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RequiredFieldOptionsCrossRefEntity) {
      statement.bindLong(1, entity.optionId.toLong())
      statement.bindLong(2, entity.requiredFieldId.toLong())
    }
  }

  /**
   * Writes one link row between a choice and a required field, which loadRequiredFieldChoices
   * joins on. OR REPLACE handles repeats the same way as the options link.
   */
  public val __insertAdapterOfRequiredFieldChoicesCrossRefEntity:
      EntityInsertAdapter<RequiredFieldChoicesCrossRefEntity> = object : EntityInsertAdapter<RequiredFieldChoicesCrossRefEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `RequiredFieldChoicesCrossRef` (`required_field_choice_id`,`required_field_id`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RequiredFieldChoicesCrossRefEntity) {
      statement.bindLong(1, entity.requiredFieldChoiceId.toLong())
      statement.bindLong(2, entity.requiredFieldId.toLong())
    }
  }

  /**
   * Inserts a RequiredFieldChoices row. Its columns mirror RequiredField except that the id is
   * bound directly without nullif and conflicts replace the existing row.
   */
  public val __insertAdapterOfRequiredFieldChoices: EntityInsertAdapter<RequiredFieldChoices> =
      object : EntityInsertAdapter<RequiredFieldChoices>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `RequiredFieldChoices` (`required_field_choice_id`,`required_field_id`,`created`,`updated`,`is_active`,`name`,`data_type`,`regex`,`keypad`,`label`,`description`,`language_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RequiredFieldChoices) {
      // The property requiredFieldChoicesId fills the column required_field_choice_id. The loader
      // reads that column and passes it as the constructor's first argument.
      statement.bindLong(1, entity.requiredFieldChoicesId.toLong())
      statement.bindLong(2, entity.requiredFieldId.toLong())
      val _tmp: String? = entity.created
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      val _tmp_1: String? = entity.updated
      if (_tmp_1 == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp_1)
      }
      // The same three-state encoding as RequiredField: null, 1 or 0.
      val _tmp_2: Int? = entity.isActive?.let { if (it) 1 else 0 }
      if (_tmp_2 == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp_2.toLong())
      }
      val _tmp_3: String? = entity.name
      if (_tmp_3 == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmp_3)
      }
      val _tmp_4: String? = entity.dataType
      if (_tmp_4 == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmp_4)
      }
      val _tmp_5: String? = entity.regex
      if (_tmp_5 == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmp_5)
      }
      val _tmp_6: String? = entity.keypad
      if (_tmp_6 == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmp_6)
      }
      val _tmp_7: String? = entity.label
      if (_tmp_7 == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmp_7)
      }
      val _tmp_8: String? = entity.description
      if (_tmp_8 == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmp_8)
      }
      val _tmp_9: String? = entity.languageCode
      if (_tmp_9 == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmp_9)
      }
    }
  }

  /**
   * Inserts a CallingCode row with OR ABORT. Only code may be NULL; transaction_id and name must
   * be present.
   */
  public val __insertAdapterOfCallingCode: EntityInsertAdapter<CallingCode2> =
      object : EntityInsertAdapter<CallingCode2>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `CallingCode` (`transaction_id`,`name`,`code`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CallingCode2) {
      statement.bindText(1, entity.transactionId)
      statement.bindText(2, entity.name)
      val _tmp: String? = entity.code
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
    }
  }

  /**
   * Rewrites every column of the TransactionInfo row whose id matches. The handle call runs the
   * statement; if no row has that id, nothing changes and nothing is thrown.
   */
  public val __updateAdapterOfTransactionInfo: EntityDeleteOrUpdateAdapter<TransactionInfo> =
      object : EntityDeleteOrUpdateAdapter<TransactionInfo>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `TransactionInfo` SET `id` = ?,`client_identifier` = ?,`device_id` = ?,`locale` = ?,`access_token` = ?,`refresh_token` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: TransactionInfo) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.clientIdentifier)
      statement.bindText(3, entity.deviceId)
      statement.bindText(4, entity.locale)
      statement.bindText(5, entity.accessToken)
      statement.bindText(6, entity.refreshToken)
      // Position 7 feeds the WHERE clause and reuses entity.id. The same id is written in SET, so
      // this update can change every column except which row it targets.
      statement.bindText(7, entity.id)
    }
  }

  /**
   * Rewrites enabled and algorithm for the LivenessSettings row matching the entity's
   * transaction_id. Position 4 repeats that id for the WHERE clause, so the key itself never
   * changes.
   */
  public val __updateAdapterOfLivenessSettings: EntityDeleteOrUpdateAdapter<LivenessSettings2> =
      object : EntityDeleteOrUpdateAdapter<LivenessSettings2>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `LivenessSettings` SET `transaction_id` = ?,`enabled` = ?,`algorithm` = ? WHERE `transaction_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LivenessSettings2) {
      statement.bindText(1, entity.transactionId)
      val _tmp: Int = if (entity.enabled) 1 else 0
      statement.bindLong(2, _tmp.toLong())
      statement.bindText(3, entity.algorithm)
      statement.bindText(4, entity.transactionId)
    }
  }

  /**
   * Fills a map keyed by transaction id with the BusinessContext2 row for each key. A key with no
   * matching row keeps the value it came in with, which is null when getTransactionContext seeded
   * it. The caller owns the map and must put every key before calling.
   */
  public fun loadBusinessContexts(_connection: SQLiteConnection, _map: ArrayMap<String,
      BusinessContext2?>) {
    // With no keys the IN list would be empty, so the method returns without touching the
    // database.
    if (_map.keys.isEmpty()) {
      return
    }
    // More than 999 keys would exceed SQLite's traditional limit of 999 bound parameters.
    // recursiveFetchArrayMap copies keys into chunks of at most 999 (2,500 keys run as 999, 999
    // and 502) and calls this method per chunk. Because the flag is false, each chunk's results
    // are copied back into _map.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadBusinessContexts(_connection, _tmpMap)
      }
      return
    }
    // Builds one query with one placeholder per key. For three keys, appendPlaceholders adds ?,?,?
    // inside the parentheses.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `business_context_id`,`transaction_id`,`created`,`updated`,`is_active`,`name`,`status`,`is_investor_business`,`is_reseller_client`,`business_type`,`implementation_type`,`email`,`country_code`,`default_workflow`,`minimum_app_version`,`is_geolocation_enabled` FROM `BusinessContext` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Parameters are 1-based and bound in the map's key iteration order. Order does not matter for
    // IN, but the number bound must equal _inputSize.
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    // The finally block closes the statement on every path, including the early return below and
    // any exception thrown while reading a row.
    try {
      // Looks up the key column by name on the prepared statement. If it returns -1, the method
      // returns and leaves every value in _map as it was.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions match the order of the SELECT list above. Changing the column list
      // requires renumbering them.
      val _cursorIndexOfBusinessContextId: Int = 0
      val _cursorIndexOfTransactionId: Int = 1
      val _cursorIndexOfCreated: Int = 2
      val _cursorIndexOfUpdated: Int = 3
      val _cursorIndexOfIsActive: Int = 4
      val _cursorIndexOfName: Int = 5
      val _cursorIndexOfStatus: Int = 6
      val _cursorIndexOfIsInvestorBusiness: Int = 7
      val _cursorIndexOfIsResellerClient: Int = 8
      val _cursorIndexOfBusinessType: Int = 9
      val _cursorIndexOfImplementationType: Int = 10
      val _cursorIndexOfEmail: Int = 11
      val _cursorIndexOfCountryCode: Int = 12
      val _cursorIndexOfDefaultWorkflow: Int = 13
      val _cursorIndexOfMinimumAppVersion: Int = 14
      val _cursorIndexOfIsGeolocationEnabled: Int = 15
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Rows whose key is not in _map are skipped. If two rows share a transaction id, each put
        // overwrites the last, so the final row returned wins.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: BusinessContext2?
          val _tmpBusinessContextId: String
          _tmpBusinessContextId = _stmt.getText(_cursorIndexOfBusinessContextId)
          val _tmpTransactionId: String
          _tmpTransactionId = _stmt.getText(_cursorIndexOfTransactionId)
          val _tmpCreated: String
          _tmpCreated = _stmt.getText(_cursorIndexOfCreated)
          val _tmpUpdated: String
          _tmpUpdated = _stmt.getText(_cursorIndexOfUpdated)
          val _tmpIsActive: Boolean
          // Any nonzero stored integer reads as true, so both 1 and 2 give true and only 0 gives
          // false.
          _tmpIsActive = _stmt.getLong(_cursorIndexOfIsActive).toInt() != 0
          val _tmpName: String
          _tmpName = _stmt.getText(_cursorIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_cursorIndexOfStatus)
          val _tmpIsInvestorBusiness: Boolean
          _tmpIsInvestorBusiness = _stmt.getLong(_cursorIndexOfIsInvestorBusiness).toInt() != 0
          val _tmpIsResellerClient: Boolean
          _tmpIsResellerClient = _stmt.getLong(_cursorIndexOfIsResellerClient).toInt() != 0
          val _tmpBusinessType: String?
          if (_stmt.isNull(_cursorIndexOfBusinessType)) {
            _tmpBusinessType = null
          } else {
            _tmpBusinessType = _stmt.getText(_cursorIndexOfBusinessType)
          }
          val _tmpImplementationType: String?
          if (_stmt.isNull(_cursorIndexOfImplementationType)) {
            _tmpImplementationType = null
          } else {
            _tmpImplementationType = _stmt.getText(_cursorIndexOfImplementationType)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_cursorIndexOfEmail)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_cursorIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_cursorIndexOfCountryCode)
          }
          val _tmpDefaultWorkflow: Int
          // The stored Long is narrowed with toInt, which keeps only the low 32 bits. A value
          // written by the insert adapter from an Int comes back unchanged.
          _tmpDefaultWorkflow = _stmt.getLong(_cursorIndexOfDefaultWorkflow).toInt()
          val _tmpMinimumAppVersion: String
          _tmpMinimumAppVersion = _stmt.getText(_cursorIndexOfMinimumAppVersion)
          val _tmpIsGeolocationEnabled: Boolean
          _tmpIsGeolocationEnabled = _stmt.getLong(_cursorIndexOfIsGeolocationEnabled).toInt() != 0
          _item_1 = BusinessContext2(_tmpBusinessContextId, _tmpTransactionId, _tmpCreated,
              _tmpUpdated, _tmpIsActive, _tmpName, _tmpStatus, _tmpIsInvestorBusiness,
              _tmpIsResellerClient, _tmpBusinessType, _tmpImplementationType, _tmpEmail,
              _tmpCountryCode, _tmpDefaultWorkflow, _tmpMinimumAppVersion,
              _tmpIsGeolocationEnabled)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same keyed-map pattern as loadBusinessContexts, filling one AppContext2 per transaction id.
   * Keys without a row keep their incoming value.
   */
  public fun loadAppContexts(_connection: SQLiteConnection, _map: ArrayMap<String,
      AppContext2?>) {
    if (_map.keys.isEmpty()) {
      return
    }
    // Splits more than 999 keys into chunks and copies each chunk's single values back into _map,
    // as in loadBusinessContexts.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadAppContexts(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `app_context_id`,`transaction_id`,`has_aml_provider`,`created`,`updated`,`is_active`,`logo_dark`,`logo_light`,`redirect_back_link`,`access_code_prefix`,`phone_pin_timeout`,`phone_retry_attempt_limit`,`phone_use_automatic_bypass`,`accredited_investor_flow`,`business`,`welcome_message`,`completed_message`,`sms_verification_message`,`sms_corporate_on_board_message`,`sms_accredited_message`,`invalid_access_code_message`,`language_code` FROM `AppContext` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the transaction_id column is not found, the method returns early and the finally block
      // still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Index 0 is app_context_id and index 21 is language_code, matching the 22 columns of the
      // SELECT list in order.
      val _cursorIndexOfAppContextId: Int = 0
      val _cursorIndexOfTransactionId: Int = 1
      val _cursorIndexOfHasAmlProvider: Int = 2
      val _cursorIndexOfCreated: Int = 3
      val _cursorIndexOfUpdated: Int = 4
      val _cursorIndexOfIsActive: Int = 5
      val _cursorIndexOfLogoDark: Int = 6
      val _cursorIndexOfLogoLight: Int = 7
      val _cursorIndexOfRedirectBackLink: Int = 8
      val _cursorIndexOfAccessCodePrefix: Int = 9
      val _cursorIndexOfPhonePinTimeout: Int = 10
      val _cursorIndexOfPhoneRetryAttemptLimit: Int = 11
      val _cursorIndexOfPhoneUseAutomaticBypass: Int = 12
      val _cursorIndexOfAccreditedInvestorFlow: Int = 13
      val _cursorIndexOfBusiness: Int = 14
      val _cursorIndexOfWelcomeMessage: Int = 15
      val _cursorIndexOfCompletedMessage: Int = 16
      val _cursorIndexOfSmsVerificationMessage: Int = 17
      val _cursorIndexOfSmsCorporateOnBoardMessage: Int = 18
      val _cursorIndexOfSmsAccreditedMessage: Int = 19
      val _cursorIndexOfInvalidAccessCodeMessage: Int = 20
      val _cursorIndexOfLanguageCode: Int = 21
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: AppContext2?
          val _tmpAppContextId: Int
          // app_context_id is read as a Long and narrowed to Int. Ids within Int range, including
          // ones SQLite assigned through the insert's nullif, come back unchanged.
          _tmpAppContextId = _stmt.getLong(_cursorIndexOfAppContextId).toInt()
          val _tmpTransactionId: String
          _tmpTransactionId = _stmt.getText(_cursorIndexOfTransactionId)
          val _tmpHasAmlProvider: Boolean
          _tmpHasAmlProvider = _stmt.getLong(_cursorIndexOfHasAmlProvider).toInt() != 0
          val _tmpCreated: String
          _tmpCreated = _stmt.getText(_cursorIndexOfCreated)
          val _tmpUpdated: String
          _tmpUpdated = _stmt.getText(_cursorIndexOfUpdated)
          val _tmpIsActive: Boolean
          _tmpIsActive = _stmt.getLong(_cursorIndexOfIsActive).toInt() != 0
          val _tmpLogoDark: String
          _tmpLogoDark = _stmt.getText(_cursorIndexOfLogoDark)
          val _tmpLogoLight: String
          _tmpLogoLight = _stmt.getText(_cursorIndexOfLogoLight)
          val _tmpRedirectBackLink: String
          _tmpRedirectBackLink = _stmt.getText(_cursorIndexOfRedirectBackLink)
          val _tmpAccessCodePrefix: String
          _tmpAccessCodePrefix = _stmt.getText(_cursorIndexOfAccessCodePrefix)
          val _tmpPhonePinTimeout: Int
          _tmpPhonePinTimeout = _stmt.getLong(_cursorIndexOfPhonePinTimeout).toInt()
          val _tmpPhoneRetryAttemptLimit: Int
          _tmpPhoneRetryAttemptLimit = _stmt.getLong(_cursorIndexOfPhoneRetryAttemptLimit).toInt()
          val _tmpPhoneUseAutomaticBypass: Boolean
          // The same nonzero-is-true rule as the other flags. A stored 0 gives false.
          _tmpPhoneUseAutomaticBypass = _stmt.getLong(_cursorIndexOfPhoneUseAutomaticBypass).toInt() !=
              0
          val _tmpAccreditedInvestorFlow: String
          _tmpAccreditedInvestorFlow = _stmt.getText(_cursorIndexOfAccreditedInvestorFlow)
          val _tmpBusiness: String
          _tmpBusiness = _stmt.getText(_cursorIndexOfBusiness)
          val _tmpWelcomeMessage: String
          _tmpWelcomeMessage = _stmt.getText(_cursorIndexOfWelcomeMessage)
          val _tmpCompletedMessage: String
          _tmpCompletedMessage = _stmt.getText(_cursorIndexOfCompletedMessage)
          val _tmpSmsVerificationMessage: String
          _tmpSmsVerificationMessage = _stmt.getText(_cursorIndexOfSmsVerificationMessage)
          val _tmpSmsCorporateOnBoardMessage: String
          _tmpSmsCorporateOnBoardMessage = _stmt.getText(_cursorIndexOfSmsCorporateOnBoardMessage)
          val _tmpSmsAccreditedMessage: String
          _tmpSmsAccreditedMessage = _stmt.getText(_cursorIndexOfSmsAccreditedMessage)
          val _tmpInvalidAccessCodeMessage: String
          _tmpInvalidAccessCodeMessage = _stmt.getText(_cursorIndexOfInvalidAccessCodeMessage)
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_cursorIndexOfLanguageCode)
          _item_1 = AppContext2(_tmpAppContextId, _tmpTransactionId, _tmpHasAmlProvider, _tmpCreated,
              _tmpUpdated, _tmpIsActive, _tmpLogoDark, _tmpLogoLight, _tmpRedirectBackLink,
              _tmpAccessCodePrefix, _tmpPhonePinTimeout, _tmpPhoneRetryAttemptLimit,
              _tmpPhoneUseAutomaticBypass, _tmpAccreditedInvestorFlow, _tmpBusiness,
              _tmpWelcomeMessage, _tmpCompletedMessage, _tmpSmsVerificationMessage,
              _tmpSmsCorporateOnBoardMessage, _tmpSmsAccreditedMessage,
              _tmpInvalidAccessCodeMessage, _tmpLanguageCode)
          // Overwrites any earlier value for this key, so with several AppContext rows for one
          // transaction id, the last row read is kept.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * One-to-many loader: each transaction id maps to a list, and this method appends every matching
   * Country row to it. The caller must seed a mutable list per key; a key with no rows keeps its
   * empty list.
   */
  public fun loadCountries(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<Country2>>) {
    if (_map.keys.isEmpty()) {
      return
    }
    // With the flag true, each chunk holds the same list objects as _map, so rows appended during
    // a chunk land directly in the caller's lists and nothing is copied back.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadCountries(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `name`,`transaction_id`,`alpha2`,`alpha3`,`country_calling_code`,`is_banned`,`has_2d_barcode`,`has_nfc_passport` FROM `Country` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Each key is bound as text in iteration order. The count always equals the placeholders
    // appended, so no parameter is left unbound.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfName: Int = 0
      val _cursorIndexOfTransactionId: Int = 1
      val _cursorIndexOfAlpha2: Int = 2
      val _cursorIndexOfAlpha3: Int = 3
      val _cursorIndexOfCallingCode: Int = 4
      val _cursorIndexOfIsBanned: Int = 5
      val _cursorIndexOfHasBarcode2D: Int = 6
      val _cursorIndexOfHasNfcPassport: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Returns the seeded list for a requested key and null for any other key; rows with a null
        // result are skipped.
        val _values: MutableList<Country2>? = _map[_tmpKey]
        if (_values != null) {
          val _item_1: Country2
          val _tmpName: String
          _tmpName = _stmt.getText(_cursorIndexOfName)
          val _tmpTransactionId: String
          _tmpTransactionId = _stmt.getText(_cursorIndexOfTransactionId)
          val _tmpAlpha2: String
          _tmpAlpha2 = _stmt.getText(_cursorIndexOfAlpha2)
          val _tmpAlpha3: String
          _tmpAlpha3 = _stmt.getText(_cursorIndexOfAlpha3)
          val _tmpCallingCode: String
          _tmpCallingCode = _stmt.getText(_cursorIndexOfCallingCode)
          val _tmpIsBanned: Boolean
          _tmpIsBanned = _stmt.getLong(_cursorIndexOfIsBanned).toInt() != 0
          val _tmpHasBarcode2D: Boolean
          _tmpHasBarcode2D = _stmt.getLong(_cursorIndexOfHasBarcode2D).toInt() != 0
          val _tmpHasNfcPassport: Boolean
          _tmpHasNfcPassport = _stmt.getLong(_cursorIndexOfHasNfcPassport).toInt() != 0
          // Country2 takes isBanned before callingCode, which is not the SELECT order, so the
          // arguments are passed in constructor order rather than column order.
          _item_1 = Country2(_tmpName, _tmpTransactionId, _tmpAlpha2, _tmpAlpha3, _tmpIsBanned,
              _tmpCallingCode, _tmpHasBarcode2D, _tmpHasNfcPassport)
          // Every matching row adds an entry and nothing is de-duplicated. Two identical Country
          // rows for one transaction give two list items.
          _values.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Single-valued loader mapping each transaction id to its LivenessSettings2. Keys without a row
   * keep their incoming value, which getTransactionContext later treats as an error.
   */
  public fun loadLivenessSettings(_connection: SQLiteConnection, _map: ArrayMap<String,
      LivenessSettings2?>) {
    if (_map.keys.isEmpty()) {
      return
    }
    // Chunks keys above 999 and copies each chunk's results back, because values here are single
    // objects rather than shared lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadLivenessSettings(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `transaction_id`,`enabled`,`algorithm` FROM `LivenessSettings` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfTransactionId: Int = 0
      val _cursorIndexOfEnabled: Int = 1
      val _cursorIndexOfAlgorithm: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Only keys present in _map are filled. A later row with the same key replaces an earlier
        // one.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: LivenessSettings2?
          val _tmpTransactionId: String
          _tmpTransactionId = _stmt.getText(_cursorIndexOfTransactionId)
          val _tmpEnabled: Boolean
          _tmpEnabled = _stmt.getLong(_cursorIndexOfEnabled).toInt() != 0
          val _tmpAlgorithm: String
          _tmpAlgorithm = _stmt.getText(_cursorIndexOfAlgorithm)
          // Arguments follow the constructor's order (transactionId, enabled, algorithm).
          _item_1 = LivenessSettings2(_tmpTransactionId, _tmpEnabled, _tmpAlgorithm)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * One-to-many loader appending CallingCode2 rows to the list seeded for each transaction id. A
   * key with no rows keeps an empty list.
   */
  public fun loadCallingCodes(_connection: SQLiteConnection, _map: ArrayMap<String,
      MutableList<CallingCode2>>) {
    if (_map.keys.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // The flag is true because the lists are shared with each chunk and filled in place.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadCallingCodes(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `transaction_id`,`name`,`code` FROM `CallingCode` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfTransactionId: Int = 0
      val _cursorIndexOfName: Int = 1
      val _cursorIndexOfCode: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _values: MutableList<CallingCode2>? = _map[_tmpKey]
        if (_values != null) {
          val _item_1: CallingCode2
          val _tmpTransactionId: String
          _tmpTransactionId = _stmt.getText(_cursorIndexOfTransactionId)
          val _tmpName: String
          _tmpName = _stmt.getText(_cursorIndexOfName)
          val _tmpCode: String?
          if (_stmt.isNull(_cursorIndexOfCode)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(_cursorIndexOfCode)
          }
          _item_1 = CallingCode2(_tmpTransactionId, _tmpName, _tmpCode)
          _values.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Many-to-many loader keyed by required field id as Long. It joins through
   * RequiredFieldOptionsCrossRef and appends each linked option to that field's list, which the
   * caller must have seeded.
   */
  public fun loadRequiredFieldOptions(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<RequiredFieldOption>>) {
    // An empty LongSparseArray means no ids to look up, so no query runs.
    if (_map.isEmpty()) {
      return
    }
    // recursiveFetchLongSparseArray applies the same 999-key chunking to Long keys. Lists are
    // shared with each chunk, so no copy-back is needed.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        loadRequiredFieldOptions(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The SELECT ends with _junction.required_field_id as a tenth column. Rows are grouped by this
    // junction value, not by the option's own required_field_id, so an option linked to several
    // fields is added to each of their lists.
    _stringBuilder.append("SELECT `RequiredFieldOption`.`option_id` AS `option_id`,`RequiredFieldOption`.`required_field_id` AS `required_field_id`,`RequiredFieldOption`.`created` AS `created`,`RequiredFieldOption`.`updated` AS `updated`,`RequiredFieldOption`.`is_active` AS `is_active`,`RequiredFieldOption`.`key` AS `key`,`RequiredFieldOption`.`position` AS `position`,`RequiredFieldOption`.`label` AS `label`,`RequiredFieldOption`.`language_code` AS `language_code`,_junction.`required_field_id` FROM `RequiredFieldOptionsCrossRef` AS _junction INNER JOIN `RequiredFieldOption` ON (_junction.`option_id` = `RequiredFieldOption`.`option_id`) WHERE _junction.`required_field_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // LongSparseArray keys are read by position with keyAt, from 0 to size minus 1, and bound as
    // integers.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.required_field_id
      val _itemKeyIndex: Int = 9
      // The key index is fixed at 9 rather than looked up by name, because two result columns are
      // called required_field_id and a name lookup could pick the wrong one.
      val _cursorIndexOfOptionId: Int = 0
      val _cursorIndexOfRequiredFieldId: Int = 1
      val _cursorIndexOfCreated: Int = 2
      val _cursorIndexOfUpdated: Int = 3
      val _cursorIndexOfIsActive: Int = 4
      val _cursorIndexOfKey: Int = 5
      val _cursorIndexOfPosition: Int = 6
      val _cursorIndexOfLabel: Int = 7
      val _cursorIndexOfLanguageCode: Int = 8
      while (_stmt.step()) {
        // Reads the junction's field id for this row, which selects the list the option is
        // appended to.
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _values: MutableList<RequiredFieldOption>? = _map.get(_tmpKey)
        if (_values != null) {
          val _item_1: RequiredFieldOption
          val _tmpOptionId: Int
          // option_id and the option's own required_field_id are narrowed from Long to Int for the
          // entity. Only values within Int range round-trip.
          _tmpOptionId = _stmt.getLong(_cursorIndexOfOptionId).toInt()
          val _tmpRequiredFieldId: Int
          _tmpRequiredFieldId = _stmt.getLong(_cursorIndexOfRequiredFieldId).toInt()
          val _tmpCreated: String
          _tmpCreated = _stmt.getText(_cursorIndexOfCreated)
          val _tmpUpdated: String
          _tmpUpdated = _stmt.getText(_cursorIndexOfUpdated)
          val _tmpIsActive: Boolean
          _tmpIsActive = _stmt.getLong(_cursorIndexOfIsActive).toInt() != 0
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_cursorIndexOfKey)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_cursorIndexOfPosition).toInt()
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_cursorIndexOfLanguageCode)
          _item_1 = RequiredFieldOption(_tmpOptionId, _tmpRequiredFieldId, _tmpCreated, _tmpUpdated,
              _tmpIsActive, _tmpKey_1, _tmpPosition, _tmpLabel, _tmpLanguageCode)
          // Each linked row adds one option, so two junction rows for the same pair add the same
          // option twice.
          _values.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same join-and-group pattern as loadRequiredFieldOptions, through RequiredFieldChoicesCrossRef,
   * appending RequiredFieldChoices to each seeded field list.
   */
  public fun loadRequiredFieldChoices(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<RequiredFieldChoices>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Chunks more than 999 field ids, filling the shared lists in place.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        loadRequiredFieldChoices(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The trailing junction column is the thirteenth in the SELECT list, so it sits at index 12,
    // after the twelve RequiredFieldChoices columns.
    _stringBuilder.append("SELECT `RequiredFieldChoices`.`required_field_choice_id` AS `required_field_choice_id`,`RequiredFieldChoices`.`required_field_id` AS `required_field_id`,`RequiredFieldChoices`.`created` AS `created`,`RequiredFieldChoices`.`updated` AS `updated`,`RequiredFieldChoices`.`is_active` AS `is_active`,`RequiredFieldChoices`.`name` AS `name`,`RequiredFieldChoices`.`data_type` AS `data_type`,`RequiredFieldChoices`.`regex` AS `regex`,`RequiredFieldChoices`.`keypad` AS `keypad`,`RequiredFieldChoices`.`label` AS `label`,`RequiredFieldChoices`.`description` AS `description`,`RequiredFieldChoices`.`language_code` AS `language_code`,_junction.`required_field_id` FROM `RequiredFieldChoicesCrossRef` AS _junction INNER JOIN `RequiredFieldChoices` ON (_junction.`required_field_choice_id` = `RequiredFieldChoices`.`required_field_choice_id`) WHERE _junction.`required_field_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.required_field_id
      val _itemKeyIndex: Int = 12
      // Indexes 0 to 11 follow the aliased choice columns in SELECT order. Index 12 is reserved
      // for the grouping key.
      val _cursorIndexOfRequiredFieldChoiceId: Int = 0
      val _cursorIndexOfRequiredFieldId: Int = 1
      val _cursorIndexOfCreated: Int = 2
      val _cursorIndexOfUpdated: Int = 3
      val _cursorIndexOfIsActive: Int = 4
      val _cursorIndexOfName: Int = 5
      val _cursorIndexOfDataType: Int = 6
      val _cursorIndexOfRegex: Int = 7
      val _cursorIndexOfKeypad: Int = 8
      val _cursorIndexOfLabel: Int = 9
      val _cursorIndexOfDescription: Int = 10
      val _cursorIndexOfLanguageCode: Int = 11
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _values: MutableList<RequiredFieldChoices>? = _map.get(_tmpKey)
        if (_values != null) {
          val _item_1: RequiredFieldChoices
          val _tmpRequiredFieldChoiceId: Int
          _tmpRequiredFieldChoiceId = _stmt.getLong(_cursorIndexOfRequiredFieldChoiceId).toInt()
          val _tmpRequiredFieldId: Int
          _tmpRequiredFieldId = _stmt.getLong(_cursorIndexOfRequiredFieldId).toInt()
          val _tmpCreated: String?
          if (_stmt.isNull(_cursorIndexOfCreated)) {
            _tmpCreated = null
          } else {
            _tmpCreated = _stmt.getText(_cursorIndexOfCreated)
          }
          val _tmpUpdated: String?
          if (_stmt.isNull(_cursorIndexOfUpdated)) {
            _tmpUpdated = null
          } else {
            _tmpUpdated = _stmt.getText(_cursorIndexOfUpdated)
          }
          // A nullable Boolean is read in two steps: NULL stays null, otherwise the integer is
          // tested against 0. A stored 1 gives true and 0 gives false.
          val _tmpIsActive: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_cursorIndexOfIsActive)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfIsActive).toInt()
          }
          _tmpIsActive = _tmp?.let { it != 0 }
          val _tmpName: String?
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName)
          }
          val _tmpDataType: String?
          if (_stmt.isNull(_cursorIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_cursorIndexOfDataType)
          }
          val _tmpRegex: String?
          if (_stmt.isNull(_cursorIndexOfRegex)) {
            _tmpRegex = null
          } else {
            _tmpRegex = _stmt.getText(_cursorIndexOfRegex)
          }
          val _tmpKeypad: String?
          if (_stmt.isNull(_cursorIndexOfKeypad)) {
            _tmpKeypad = null
          } else {
            _tmpKeypad = _stmt.getText(_cursorIndexOfKeypad)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
          }
          val _tmpLanguageCode: String?
          if (_stmt.isNull(_cursorIndexOfLanguageCode)) {
            _tmpLanguageCode = null
          } else {
            _tmpLanguageCode = _stmt.getText(_cursorIndexOfLanguageCode)
          }
          // Every column except the two ids may be null, so the constructor receives nullable
          // values for all the remaining fields.
          _item_1 = RequiredFieldChoices(_tmpRequiredFieldChoiceId, _tmpRequiredFieldId,
              _tmpCreated, _tmpUpdated, _tmpIsActive, _tmpName, _tmpDataType, _tmpRegex, _tmpKeypad,
              _tmpLabel, _tmpDescription, _tmpLanguageCode)
          _values.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads required fields per transaction id and attaches each field's options and choices. It
   * returns RequiredFieldWithOptions items appended to the lists the caller seeded; a transaction
   * with no fields keeps an empty list.
   */
  public fun loadRequiredFields(_connection: SQLiteConnection, _map: ArrayMap<String,
      MutableList<RequiredFieldWithOptions>>) {
    if (_map.keys.isEmpty()) {
      return
    }
    // Chunks more than 999 transaction ids. Each chunk runs the full two-pass load below,
    // including its own option and choice queries.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadRequiredFields(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `required_field_id`,`transaction_id`,`created`,`updated`,`is_active`,`name`,`data_type`,`regex`,`keypad`,`label`,`description`,`language_code` FROM `RequiredField` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfRequiredFieldId: Int = 0
      val _cursorIndexOfTransactionId: Int = 1
      val _cursorIndexOfCreated: Int = 2
      val _cursorIndexOfUpdated: Int = 3
      val _cursorIndexOfIsActive: Int = 4
      val _cursorIndexOfName: Int = 5
      val _cursorIndexOfDataType: Int = 6
      val _cursorIndexOfRegex: Int = 7
      val _cursorIndexOfKeypad: Int = 8
      val _cursorIndexOfLabel: Int = 9
      val _cursorIndexOfDescription: Int = 10
      val _cursorIndexOfLanguageCode: Int = 11
      // Two side maps keyed by required_field_id collect every returned field id. This lets the
      // option and choice loaders run once for the whole batch instead of once per field.
      val _collectionRequiredFieldsOptions: LongSparseArray<MutableList<RequiredFieldOption>> =
          LongSparseArray<MutableList<RequiredFieldOption>>()
      val _collectionRequiredFieldsChoices: LongSparseArray<MutableList<RequiredFieldChoices>> =
          LongSparseArray<MutableList<RequiredFieldChoices>>()
      // First pass: reads only the id of each row to seed the side maps; nothing is built yet.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_cursorIndexOfRequiredFieldId)
        // The containsKey check keeps an existing list when the same id appears on more than one
        // row, so duplicates share one list.
        if (!_collectionRequiredFieldsOptions.containsKey(_tmpKey)) {
          _collectionRequiredFieldsOptions.put(_tmpKey, ArrayList<RequiredFieldOption>())
        }
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_cursorIndexOfRequiredFieldId)
        if (!_collectionRequiredFieldsChoices.containsKey(_tmpKey_1)) {
          _collectionRequiredFieldsChoices.put(_tmpKey_1, ArrayList<RequiredFieldChoices>())
        }
      }
      // reset rewinds the statement so it can be stepped again from the first row. Bound
      // parameters are kept, so the second pass sees the same rows.
      _stmt.reset()
      // Must run after the first pass has seeded the side maps and before the second pass reads
      // them. Both loaders run their own queries on the same connection while _stmt is rewound.
      loadRequiredFieldOptions(_connection, _collectionRequiredFieldsOptions)
      loadRequiredFieldChoices(_connection, _collectionRequiredFieldsChoices)
      // Second pass: builds one RequiredFieldWithOptions per row whose transaction id is a
      // requested key.
      while (_stmt.step()) {
        val _tmpKey_2: String = _stmt.getText(_itemKeyIndex)
        val _values: MutableList<RequiredFieldWithOptions>? = _map[_tmpKey_2]
        if (_values != null) {
          val _item_1: RequiredFieldWithOptions
          val _tmpRequiredField: RequiredField2
          val _tmpRequiredFieldId: Int
          // required_field_id is narrowed to Int for the entity, while the side maps are keyed by
          // the full Long read from the same column.
          _tmpRequiredFieldId = _stmt.getLong(_cursorIndexOfRequiredFieldId).toInt()
          val _tmpTransactionId: String
          _tmpTransactionId = _stmt.getText(_cursorIndexOfTransactionId)
          val _tmpCreated: String?
          if (_stmt.isNull(_cursorIndexOfCreated)) {
            _tmpCreated = null
          } else {
            _tmpCreated = _stmt.getText(_cursorIndexOfCreated)
          }
          val _tmpUpdated: String?
          if (_stmt.isNull(_cursorIndexOfUpdated)) {
            _tmpUpdated = null
          } else {
            _tmpUpdated = _stmt.getText(_cursorIndexOfUpdated)
          }
          val _tmpIsActive: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_cursorIndexOfIsActive)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfIsActive).toInt()
          }
          _tmpIsActive = _tmp?.let { it != 0 }
          val _tmpName: String?
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName)
          }
          val _tmpDataType: String?
          if (_stmt.isNull(_cursorIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_cursorIndexOfDataType)
          }
          val _tmpRegex: String?
          if (_stmt.isNull(_cursorIndexOfRegex)) {
            _tmpRegex = null
          } else {
            _tmpRegex = _stmt.getText(_cursorIndexOfRegex)
          }
          val _tmpKeypad: String?
          if (_stmt.isNull(_cursorIndexOfKeypad)) {
            _tmpKeypad = null
          } else {
            _tmpKeypad = _stmt.getText(_cursorIndexOfKeypad)
          }
          val _tmpLabel: String?
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
          }
          val _tmpLanguageCode: String?
          if (_stmt.isNull(_cursorIndexOfLanguageCode)) {
            _tmpLanguageCode = null
          } else {
            _tmpLanguageCode = _stmt.getText(_cursorIndexOfLanguageCode)
          }
          _tmpRequiredField = RequiredField2(_tmpRequiredFieldId, _tmpTransactionId, _tmpCreated,
              _tmpUpdated, _tmpIsActive, _tmpName, _tmpDataType, _tmpRegex, _tmpKeypad, _tmpLabel,
              _tmpDescription, _tmpLanguageCode)
          // checkNotNull cannot fail for a row seen in the first pass, because every id got a list
          // there. A field with no links gets an empty list, not null.
          val _tmpRequiredFieldsOptionsCollection: MutableList<RequiredFieldOption> =
              checkNotNull(_collectionRequiredFieldsOptions.get(_stmt.getLong(_cursorIndexOfRequiredFieldId)))
          // Choices are looked up with the same Long id as options, so both lists belong to the
          // same field.
          val _tmpRequiredFieldsChoicesCollection: MutableList<RequiredFieldChoices> =
              checkNotNull(_collectionRequiredFieldsChoices.get(_stmt.getLong(_cursorIndexOfRequiredFieldId)))
          _item_1 = RequiredFieldWithOptions(_tmpRequiredField, _tmpRequiredFieldsOptionsCollection,
              _tmpRequiredFieldsChoicesCollection)
          // Appends in row order. With several fields for one transaction, the list follows the
          // order SQLite returned them, as there is no ORDER BY.
          _values.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * performSuspending with false and true runs the block on a writable connection inside a
   * transaction. The insert commits when the block returns and rolls back if it throws.
   */
  public suspend fun insertTransactionInfo(transactionInfo: TransactionInfo) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfTransactionInfo.insert(_connection, transactionInfo)
    }
  }

  /**
   * A conflicting BusinessContext row makes the OR ABORT insert throw, and this call's transaction
   * is rolled back.
   */
  public suspend fun insertBusinessContext(businessContext: BusinessContext2) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfBusinessContext.insert(_connection, businessContext)
    }
  }

  /**
   * An appContextId of 0 is stored through nullif as described on the adapter.
   */
  public suspend fun insertAppContext(appContext: AppContext2) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAppContext.insert(_connection, appContext)
    }
  }

  /**
   * Because the adapter uses OR REPLACE, calling this again for the same transaction overwrites
   * the stored settings instead of failing.
   */
  public suspend fun insertLivenessSettings(livenessSettings: LivenessSettings2) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLivenessSettings.insert(_connection, livenessSettings)
    }
  }

  /**
   * The list overload of insert writes every item inside this one transaction. A failure on any
   * item throws and rolls back the whole list; an empty list writes nothing.
   */
  public suspend fun insertCountries(countries: List<Country2>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCountry.insert(_connection, countries)
    }
  }

  /**
   * Takes an ArrayList, which is why insertTransactionContext builds its lists with mapTo and
   * flatMapTo into ArrayList.
   */
  public suspend fun insertRequiredFields(list: ArrayList<RequiredField2>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRequiredField.insert(_connection, list)
    }
  }

  /**
   * Options are written with OR REPLACE, so an option id repeated within the list keeps the last
   * item's values.
   */
  public suspend fun insertRequiredFieldOptions(list: ArrayList<RequiredFieldOption>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRequiredFieldOption.insert(_connection, list)
    }
  }

  /**
   * Writes all option links in one transaction. Each link is what later places an option under a
   * field when reading.
   */
  public suspend fun insertRequiredFieldOptionsCrossRefs(list: ArrayList<RequiredFieldOptionsCrossRefEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRequiredFieldOptionsCrossRefEntity.insert(_connection, list)
    }
  }

  /**
   * Writes all choice links in one transaction; loadRequiredFieldChoices reads through these rows.
   */
  public suspend fun insertRequiredFieldChoicesCrossRefs(list: ArrayList<RequiredFieldChoicesCrossRefEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRequiredFieldChoicesCrossRefEntity.insert(_connection, list)
    }
  }

  /**
   * Choice ids repeated in the list keep the last item's values because of OR REPLACE.
   */
  public suspend fun insertRequiredFieldChoices(list: ArrayList<RequiredFieldChoices>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRequiredFieldChoices.insert(_connection, list)
    }
  }

  /**
   * OR ABORT: a conflicting calling code row throws and rolls back every row from this call.
   */
  public suspend fun insertCallingCodes(callingCodes: List<CallingCode2>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCallingCode.insert(_connection, callingCodes)
    }
  }

  /**
   * The updated-row count from handle is discarded, so updating an id that has no row finishes
   * without error and changes nothing.
   */
  public suspend fun updateTransactionInfo(transactionInfo: TransactionInfo) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfTransactionInfo.handle(_connection, transactionInfo)
    }
  }

  /**
   * Matches on transaction_id, so the settings row for a transaction must already exist for this
   * call to change anything.
   */
  public suspend fun updateLivenessSettings(livenessSettings: LivenessSettings2) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfLivenessSettings.handle(_connection, livenessSettings)
    }
  }

  /**
   * Reads the stored transaction with all its related rows, or null when no TransactionInfo row
   * exists. It throws IllegalStateException when its business context, app context or liveness
   * settings row is missing.
   */
  public suspend fun getTransactionContext(): TransactionContext? {
    // LIMIT 1 caps the result at one row. With no ORDER BY, it is whichever TransactionInfo row
    // SQLite returns first.
    val _sql: String = "SELECT * FROM transactioninfo LIMIT 1"
    // true and true request a read-only connection inside a transaction, so the main query and all
    // follow-up loader queries run within that one transaction.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * has no fixed column order, so each index is looked up by name, and a missing
        // column throws instead of reading the wrong one.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfClientIdentifier: Int = getColumnIndexOrThrow(_stmt,
            "client_identifier")
        val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _cursorIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
        val _cursorIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "access_token")
        val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refresh_token")
        // One map per relation, all keyed by the transaction id. Single-valued relations start at
        // null, list relations start with an empty list.
        val _collectionBusinessContext: ArrayMap<String, BusinessContext2?> = ArrayMap<String,
            BusinessContext2?>()
        val _collectionAppContext: ArrayMap<String, AppContext2?> = ArrayMap<String, AppContext2?>()
        val _collectionCountries: ArrayMap<String, MutableList<Country2>> = ArrayMap<String,
            MutableList<Country2>>()
        val _collectionLivenessSettings: ArrayMap<String, LivenessSettings2?> = ArrayMap<String,
            LivenessSettings2?>()
        val _collectionCallingCodes: ArrayMap<String, MutableList<CallingCode2>> = ArrayMap<String,
            MutableList<CallingCode2>>()
        val _collectionRequiredFields: ArrayMap<String, MutableList<RequiredFieldWithOptions>> =
            ArrayMap<String, MutableList<RequiredFieldWithOptions>>()
        // First pass: with LIMIT 1 this runs at most once, seeding every map with the row's id.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_cursorIndexOfId)
          _collectionBusinessContext.put(_tmpKey, null)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_cursorIndexOfId)
          _collectionAppContext.put(_tmpKey_1, null)
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_cursorIndexOfId)
          // List relations get an empty ArrayList once per key, so a transaction with no countries
          // still yields an empty list.
          if (!_collectionCountries.containsKey(_tmpKey_2)) {
            _collectionCountries.put(_tmpKey_2, ArrayList<Country2>())
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_cursorIndexOfId)
          _collectionLivenessSettings.put(_tmpKey_3, null)
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_cursorIndexOfId)
          if (!_collectionCallingCodes.containsKey(_tmpKey_4)) {
            _collectionCallingCodes.put(_tmpKey_4, ArrayList<CallingCode2>())
          }
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_cursorIndexOfId)
          if (!_collectionRequiredFields.containsKey(_tmpKey_5)) {
            _collectionRequiredFields.put(_tmpKey_5, ArrayList<RequiredFieldWithOptions>())
          }
        }
        // Rewinds so the same row can be read again after the loaders have filled the maps.
        _stmt.reset()
        // Each loader fills only its own map. loadRequiredFields also runs the option and choice
        // loaders for the fields it finds.
        loadBusinessContexts(_connection, _collectionBusinessContext)
        loadAppContexts(_connection, _collectionAppContext)
        loadCountries(_connection, _collectionCountries)
        loadLivenessSettings(_connection, _collectionLivenessSettings)
        loadCallingCodes(_connection, _collectionCallingCodes)
        loadRequiredFields(_connection, _collectionRequiredFields)
        val _result: TransactionContext?
        // Second step reads the same single row as the first pass. false here means the table is
        // empty.
        if (_stmt.step()) {
          val _tmpTransactionInfo: TransactionInfo
          val _tmpId: String
          _tmpId = _stmt.getText(_cursorIndexOfId)
          val _tmpClientIdentifier: String
          _tmpClientIdentifier = _stmt.getText(_cursorIndexOfClientIdentifier)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_cursorIndexOfDeviceId)
          val _tmpLocale: String
          _tmpLocale = _stmt.getText(_cursorIndexOfLocale)
          val _tmpAccessToken: String
          _tmpAccessToken = _stmt.getText(_cursorIndexOfAccessToken)
          val _tmpRefreshToken: String
          _tmpRefreshToken = _stmt.getText(_cursorIndexOfRefreshToken)
          _tmpTransactionInfo = TransactionInfo(_tmpId, _tmpClientIdentifier, _tmpDeviceId,
              _tmpLocale, _tmpAccessToken, _tmpRefreshToken)
          val _tmpBusinessContext: BusinessContext2
          // A null here means no BusinessContext row shares this transaction id, or the loader
          // returned early. Either way error() throws IllegalStateException.
          val _item: BusinessContext2? = _collectionBusinessContext.get(_stmt.getText(_cursorIndexOfId))
          if (_item == null) {
            error("Relationship item 'businessContext' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'transaction_id'.")
          }
          _tmpBusinessContext = _item
          val _tmpAppContext: AppContext2
          val _item_1: AppContext2? = _collectionAppContext.get(_stmt.getText(_cursorIndexOfId))
          if (_item_1 == null) {
            error("Relationship item 'appContext' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'transaction_id'.")
          }
          _tmpAppContext = _item_1
          // getValue cannot miss, because the first pass seeded this key with a list. The list is
          // empty when no Country rows exist.
          val _tmpCountriesCollection: MutableList<Country2> = _collectionCountries.getValue(_stmt.getText(_cursorIndexOfId))
          val _tmpLivenessSettings: LivenessSettings2
          // A missing LivenessSettings row fails the same way as a missing business or app
          // context.
          val _item_2: LivenessSettings2? = _collectionLivenessSettings.get(_stmt.getText(_cursorIndexOfId))
          if (_item_2 == null) {
            error("Relationship item 'livenessSettings' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'transaction_id'.")
          }
          _tmpLivenessSettings = _item_2
          val _tmpCallingCodesCollection: MutableList<CallingCode2> = _collectionCallingCodes.getValue(_stmt.getText(_cursorIndexOfId))
          // Holds RequiredFieldWithOptions items with their options and choices already attached
          // by loadRequiredFields.
          val _tmpRequiredFieldsCollection: MutableList<RequiredFieldWithOptions> =
              _collectionRequiredFields.getValue(_stmt.getText(_cursorIndexOfId))
          _result = TransactionContext(_tmpTransactionInfo, _tmpBusinessContext, _tmpAppContext,
              _tmpCountriesCollection, _tmpLivenessSettings, _tmpCallingCodesCollection,
              _tmpRequiredFieldsCollection)
        } else {
          // Reached only when TransactionInfo has no rows: no transaction is stored.
          _result = null
        }
        // Returns the assembled context from the transaction block; the finally block below still
        // closes the statement.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stores the transaction and every related row in one transaction:
   * SaveTransactionContextLambda runs insertTransactionContext, so a failure part-way leaves nothing
   * behind.
   */
  public suspend fun saveTransactionContext(transactionContext: TransactionContext) {
    performInTransactionSuspending(__db) { SaveTransactionContextLambda(this, transactionContext)() }
  }

  // Stores the transaction and every related row, one insert after another.
  public suspend fun insertTransactionContext(transactionContext: TransactionContext) {
    // Called on its own, each step opens its own write transaction and commits on return, one at
    // a time in this order; saveTransactionContext runs them all as one unit.
    insertTransactionInfo(transactionContext.transactionInfo)
    insertBusinessContext(transactionContext.businessContext)
    insertAppContext(transactionContext.appContext)
    insertLivenessSettings(transactionContext.livenessSettings)
    insertCountries(transactionContext.countries)
    // Unwraps each RequiredFieldWithOptions to its RequiredField2 and collects them into an
    // ArrayList, the type insertRequiredFields takes.
    insertRequiredFields(transactionContext.requiredFields.mapTo(ArrayList()) { it.requiredField })
    // Flattens the options of all fields into one list. An option appearing under two fields is
    // inserted twice, and OR REPLACE keeps the last copy.
    insertRequiredFieldOptions(transactionContext.requiredFields.flatMapTo(ArrayList()) { it.options })
    // Flattens all choices the same way, with OR REPLACE resolving repeated choice ids.
    insertRequiredFieldChoices(transactionContext.requiredFields.flatMapTo(ArrayList()) { it.choices })
    // Builds one link per option per field from the same requiredFields list, using the ids
    // already on the entities. A field with no options adds no links.
    insertRequiredFieldOptionsCrossRefs(toOptionsCrossRefs(transactionContext.requiredFields))
    // Builds one link per choice per field. These rows decide which field each choice is listed
    // under when read back.
    insertRequiredFieldChoicesCrossRefs(toChoicesCrossRefs(transactionContext.requiredFields))
    // Calling codes are written last with OR ABORT, so a conflict here throws after all earlier
    // steps; saveTransactionContext then rolls them back with it.
    insertCallingCodes(transactionContext.callingCodes)
  }

  // Links every option of a required field to that field's id.
  private fun toOptionsCrossRefs(requiredFields: List<RequiredFieldWithOptions>):
      ArrayList<RequiredFieldOptionsCrossRefEntity> =
      requiredFields.flatMapTo(ArrayList()) { item ->
        item.options.map { it.optionId }.map { optionId ->
          RequiredFieldOptionsCrossRefEntity(item.requiredField.requiredFieldId, optionId)
        }
      }

  // Links every choice of a required field to that field's id.
  private fun toChoicesCrossRefs(requiredFields: List<RequiredFieldWithOptions>):
      ArrayList<RequiredFieldChoicesCrossRefEntity> =
      requiredFields.flatMapTo(ArrayList()) { item ->
        item.choices.map { it.requiredFieldChoicesId }.map { choiceId ->
          RequiredFieldChoicesCrossRefEntity(item.requiredField.requiredFieldId, choiceId)
        }
      }
}
