/*
 * The open delegate of AppDataBase_Impl (what Room's compiler would generate): the schema of the
 * nineteen tables as the adapters' and DAOs' SQL reads and writes them, its identity hash, and the
 * check that an existing database file has that schema.
 */
package delegate

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.syrono.data.transactions.datasource.impl.local.database.AppDataBase_Impl

/**
 * Version 7 and IDENTITY_HASH go to RoomOpenDelegate, with the hash in both of its hash slots; the
 * AppDataBase_Impl is kept only so onOpen can start its invalidation tracker on the opened
 * connection.
 */
class IdTypeSwitchMap(private val database: AppDataBase_Impl) :
    RoomOpenDelegate(7, IDENTITY_HASH, IDENTITY_HASH) {

    /**
     * Creates the tables in the order of TABLES, wrapping each column list in CREATE TABLE IF NOT
     * EXISTS. For example, Email becomes CREATE TABLE IF NOT EXISTS `Email` (`id` INTEGER PRIMARY
     * KEY AUTOINCREMENT NOT NULL, `identity_id` TEXT NOT NULL, `email` TEXT NOT NULL). A table
     * that is already present is left as it is instead of failing the statement.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        for ((name, columns) in TABLES) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `$name` ($columns)")
        }
        // room_master_table is kept outside TABLES, so dropAllTables never removes it and
        // onValidateSchema never compares it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash lives in the row with id 42; INSERT OR REPLACE overwrites that row when this
        // runs again, so a rerun neither fails on the primary key nor adds a second row 42.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    /**
     * Drops each of the nineteen tables by name; IF EXISTS lets a file that lacks some of them be
     * dropped without an error, and any table not named in TABLES is left in place.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        for (name in TABLES.keys) {
            connection.execSQL("DROP TABLE IF EXISTS `$name`")
        }
    }

    /**
     * Nothing is seeded after creation, so every table starts empty.
     */
    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) {
        // Runs when Room opens the file, so the invalidation tracker of the AppDataBase_Impl works
        // on this connection.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears Room's FTS synchronisation triggers before any migration step runs; none of the
        // nineteen CREATE statements declares an FTS table.
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * Compares each table of the file with the columns its CREATE statement declares (name, type,
     * NOT NULL, position in the primary key); the first difference fails the open.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Tables are checked in the order of TABLES, so a mismatch in Address is reported before
        // any in later tables; the expected side gets an empty foreign-key set, matching CREATE
        // statements that declare no foreign keys.
        for ((name, columns) in TABLES) {
            val expected = TableInfo(name, expectedColumns(columns), emptySet())
            // Reads the table as the file holds it; a table missing from the file reads back with
            // no columns, which differs from every expected table.
            val existing = TableInfo.read(connection, name)
            if (expected != existing) {
                // The message names the table and prints both TableInfo values, so the differing
                // column can be found by comparing them.
                return ValidationResult(false, "$name.\n Expected:\n$expected\n Found:\n$existing")
            }
        }
        // Reached only when all nineteen tables match.
        return ValidationResult(true, null)
    }

    /** Reads the columns back from a column list as written in TABLES. */
    private fun expectedColumns(columns: String): Map<String, TableInfo.Column> {
        // Finds a table-level PRIMARY KEY(...) clause and returns its column names in declared
        // order, with spaces and backticks removed. For CallingCode this gives [transaction_id,
        // name]. Address declares its key on the column, so it has no such clause and gets an
        // empty list. RequiredFieldChoicesCrossRef's clause is split across two string pieces, but
        // they are already joined by the time this runs.
        val primaryKey = Regex("PRIMARY KEY\\(([^)]*)\\)").find(columns)?.groupValues?.get(1)
            ?.split(",")?.map { it.trim().trim('`') }.orEmpty()
        // Each match is a backticked name, one of TEXT, INTEGER or REAL, and the rest of that
        // column up to the next comma. Names inside a PRIMARY KEY(...) clause are followed by a
        // comma or parenthesis rather than a type, so they never match. A column of any other
        // type, such as BLOB, would be missing from the map, and its table would fail validation.
        return Regex("`(\\w+)` (TEXT|INTEGER|REAL)([^,]*)").findAll(columns).associate { match ->
            val (name, type, rest) = match.destructured
            // A column with PRIMARY KEY in its own text gets position 1; otherwise its position is
            // its index in the clause plus one, and 0 means it is not part of the key. In
            // RequiredFieldChoicesCrossRef the clause lists required_field_id first, so it gets 1
            // and required_field_choice_id gets 2, while in CallingCode the column code gets -1 +
            // 1 = 0.
            val position = if ("PRIMARY KEY" in rest) 1 else primaryKey.indexOf(name) + 1
            // NOT NULL in the rest decides nullability, so CallingCode.code is nullable, while
            // Address.id, whose rest is PRIMARY KEY AUTOINCREMENT NOT NULL, is not; no default
            // value is expected for any column.
            name to TableInfo.Column(name, type, "NOT NULL" in rest, position, null, TableInfo.CREATED_FROM_ENTITY)
        }
    }

    /**
     * IDENTITY_HASH is both passed to RoomOpenDelegate and written into room_master_table, and
     * linkedMapOf keeps TABLES in its listed order for creating, dropping and checking.
     */
    companion object {
        /** MD5 of the nineteen CREATE statements. */
        const val IDENTITY_HASH = "31b48613398d6bb9df58ac9c599d4a68"

        /** Table name to column list, in the order of AppDataBase's entities. */
        val TABLES: Map<String, String> = linkedMapOf(
            "Address" to
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identity_id` TEXT NOT NULL," +
                " `address` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL," +
                " `postal_code` TEXT NOT NULL, `country_code` TEXT NOT NULL",
            "AppContext" to
                "`app_context_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `transaction_id` TEXT NOT NULL, `has_aml_provider` INTEGER NOT NULL," +
                " `created` TEXT NOT NULL, `updated` TEXT NOT NULL, `is_active` INTEGER NOT NULL," +
                " `logo_dark` TEXT NOT NULL, `logo_light` TEXT NOT NULL," +
                " `redirect_back_link` TEXT NOT NULL, `access_code_prefix` TEXT NOT NULL," +
                " `phone_pin_timeout` INTEGER NOT NULL," +
                " `phone_retry_attempt_limit` INTEGER NOT NULL," +
                " `phone_use_automatic_bypass` INTEGER NOT NULL," +
                " `accredited_investor_flow` TEXT NOT NULL, `business` TEXT NOT NULL," +
                " `welcome_message` TEXT NOT NULL, `completed_message` TEXT NOT NULL," +
                " `sms_verification_message` TEXT NOT NULL," +
                " `sms_corporate_on_board_message` TEXT NOT NULL," +
                " `sms_accredited_message` TEXT NOT NULL," +
                " `invalid_access_code_message` TEXT NOT NULL, `language_code` TEXT NOT NULL",
            "BusinessContext" to
                "`business_context_id` TEXT NOT NULL, `transaction_id` TEXT NOT NULL," +
                " `created` TEXT NOT NULL, `updated` TEXT NOT NULL, `is_active` INTEGER NOT NULL," +
                " `name` TEXT NOT NULL, `status` TEXT NOT NULL," +
                " `is_investor_business` INTEGER NOT NULL, `is_reseller_client` INTEGER NOT NULL," +
                " `business_type` TEXT, `implementation_type` TEXT, `email` TEXT," +
                " `country_code` TEXT, `default_workflow` INTEGER NOT NULL," +
                " `minimum_app_version` TEXT NOT NULL, `is_geolocation_enabled` INTEGER NOT NULL," +
                " PRIMARY KEY(`business_context_id`)",
            "BusinessMetadata" to
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identity_id` TEXT NOT NULL," +
                " `key` TEXT NOT NULL, `value` TEXT NOT NULL",
            "CallingCode" to
                "`transaction_id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT," +
                " PRIMARY KEY(`transaction_id`, `name`)",
            "Country" to
                "`name` TEXT NOT NULL, `transaction_id` TEXT NOT NULL, `alpha2` TEXT NOT NULL," +
                " `alpha3` TEXT NOT NULL, `country_calling_code` TEXT NOT NULL," +
                " `is_banned` INTEGER NOT NULL, `has_2d_barcode` INTEGER NOT NULL," +
                " `has_nfc_passport` INTEGER NOT NULL, PRIMARY KEY(`name`)",
            "Document" to
                "`document_id` TEXT NOT NULL, `identity_id` TEXT NOT NULL, `path` TEXT," +
                " `document` TEXT, `document_type` TEXT NOT NULL, `id_type` TEXT NOT NULL," +
                " `auto_capture` INTEGER, `face_id_detected` INTEGER," +
                " `face_selfie_detected` INTEGER, `document_centered` INTEGER," +
                " `barcode_detected` INTEGER, `text_mrz_readable` INTEGER," +
                " `id_text_readable` INTEGER, `number_of_tries` INTEGER, `liveness_score` REAL," +
                " `is_live` INTEGER, `is_light_correct` INTEGER, `is_glare_correct` INTEGER," +
                " `proceededWithValidationIssues` INTEGER, `ePassportSkipReason` TEXT," +
                " `has_nfc_passport` INTEGER, `isValid` INTEGER, `confidence` REAL, `text` TEXT," +
                " `passportType` TEXT, `countryCode` TEXT, `lastName` TEXT, `firstName` TEXT," +
                " `passportNumber` TEXT, `passportNumberDigitCheck` TEXT, `nationality` TEXT," +
                " `birthDate` TEXT, `birthDateDigitCheck` TEXT, `gender` TEXT," +
                " `expirationDate` TEXT, `expirationDateDigitCheck` TEXT, `personalNumber` TEXT," +
                " `personalNumberDigitCheck` TEXT, `stringDigitCheck` TEXT, `digitCheck` TEXT," +
                " `rawValue` TEXT, `displayValue` TEXT, `valueFormat` INTEGER," +
                " `dlDocumentType` TEXT, `dlDocumentDiscriminator` TEXT, `dlFirstName` TEXT," +
                " `dlMiddleName` TEXT, `dlLastName` TEXT, `dlGender` TEXT, `dlPlaceOfBirth` TEXT," +
                " `dlAddressStreet` TEXT, `dlAddressUnit` TEXT, `dlAddressCity` TEXT," +
                " `dlAddressState` TEXT, `dlAddressZip` TEXT, `dlLicenseNumber` TEXT," +
                " `dlIssueDate` TEXT, `dlExpiryDate` TEXT, `dlBirthDate` TEXT, `dlHeight` TEXT," +
                " `dlEyeColor` TEXT, `dlHairColor` TEXT, `dlWeight` TEXT, `dlIssuingCountry` TEXT," +
                " `isValidIdText` INTEGER, `confidenceIdText` REAL, `rawIdText` TEXT, `id` TEXT," +
                " `firstNameIdText` TEXT, `lastNameIdText` TEXT, `genderIdText` TEXT," +
                " `isBornInCountryIdText` INTEGER, `dateOfBirthIdText` TEXT," +
                " `placeOfBirthIdText` TEXT, `dateOfIssueIdText` TEXT, `placeOfIssueIdText` TEXT," +
                " `dateOfExpirationIdText` TEXT, `identificationIdText` TEXT," +
                " `isValidEPassport` INTEGER, `documentCodeEPassport` TEXT," +
                " `issuingStateEPassport` TEXT, `primaryIdentifierEPassport` TEXT," +
                " `secondaryIdentifierEPassport` TEXT, `nationalityEPassport` TEXT," +
                " `documentNumberEPassport` TEXT, `dateOfBirthEPassport` TEXT," +
                " `genderEPassport` TEXT, `dateOfExpiryEPassport` TEXT," +
                " `optionalData1EPassport` TEXT, `optionalData2EPassport` TEXT," +
                " `faceImagePath` TEXT, `nameOfHolderAD` TEXT, `custodyInformationAD` TEXT," +
                " `otherValidTDNumbersAD` TEXT, `permanentAddressAD` TEXT," +
                " `personalNumberAD` TEXT, `placeOfBirthAD` TEXT, `telephoneAD` TEXT," +
                " `professionAD` TEXT, `titleAD` TEXT, `personalSummaryAD` TEXT," +
                " `proofOfCitizenshipAD` TEXT, `tdNumbersAD` TEXT, PRIMARY KEY(`document_id`)",
            "DocumentLivenessCrossRef" to
                "`document_id` TEXT NOT NULL, `liveness_action_attempt_id` INTEGER NOT NULL," +
                " PRIMARY KEY(`document_id`, `liveness_action_attempt_id`)",
            "Email" to
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identity_id` TEXT NOT NULL," +
                " `email` TEXT NOT NULL",
            "Identity" to
                "`id` TEXT NOT NULL, `investor_type` TEXT, `is_accredited_investor` TEXT," +
                " `is_phone_validated` INTEGER, `first_name` TEXT, `last_name` TEXT," +
                " `middle_name` TEXT, `alias` TEXT, `client_guid` TEXT, `gender` TEXT," +
                " `country_code` TEXT, `document_type` TEXT, `birth_date` TEXT, `death_date` TEXT," +
                " `birth_location` TEXT, `medical_license` TEXT, `ssn` TEXT, `tin` TEXT," +
                " `lat` TEXT, `lon` TEXT, PRIMARY KEY(`id`)",
            "LivenessActionAttempt" to
                "`liveness_action_attempt_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `document_id` TEXT NOT NULL, `action` TEXT NOT NULL, `is_valid` INTEGER",
            "LivenessSettings" to
                "`transaction_id` TEXT NOT NULL, `enabled` INTEGER NOT NULL," +
                " `algorithm` TEXT NOT NULL, PRIMARY KEY(`transaction_id`)",
            "PhoneNumber" to
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identity_id` TEXT NOT NULL," +
                " `phone_number` TEXT NOT NULL",
            "RequiredField" to
                "`required_field_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `transaction_id` TEXT NOT NULL, `created` TEXT, `updated` TEXT," +
                " `is_active` INTEGER, `name` TEXT, `data_type` TEXT, `regex` TEXT, `keypad` TEXT," +
                " `label` TEXT, `description` TEXT, `language_code` TEXT",
            "RequiredFieldChoices" to
                "`required_field_choice_id` INTEGER NOT NULL," +
                " `required_field_id` INTEGER NOT NULL, `created` TEXT, `updated` TEXT," +
                " `is_active` INTEGER, `name` TEXT, `data_type` TEXT, `regex` TEXT, `keypad` TEXT," +
                " `label` TEXT, `description` TEXT, `language_code` TEXT," +
                " PRIMARY KEY(`required_field_choice_id`)",
            "RequiredFieldOption" to
                "`option_id` INTEGER NOT NULL, `required_field_id` INTEGER NOT NULL," +
                " `created` TEXT NOT NULL, `updated` TEXT NOT NULL, `is_active` INTEGER NOT NULL," +
                " `key` TEXT NOT NULL, `position` INTEGER NOT NULL, `label` TEXT NOT NULL," +
                " `language_code` TEXT NOT NULL, PRIMARY KEY(`option_id`)",
            "RequiredFieldOptionsCrossRef" to
                "`option_id` INTEGER NOT NULL, `required_field_id` INTEGER NOT NULL," +
                " PRIMARY KEY(`required_field_id`, `option_id`)",
            "RequiredFieldChoicesCrossRef" to
                "`required_field_choice_id` INTEGER NOT NULL," +
                " `required_field_id` INTEGER NOT NULL, PRIMARY KEY(`required_field_id`," +
                " `required_field_choice_id`)",
            "TransactionInfo" to
                "`id` TEXT NOT NULL, `client_identifier` TEXT NOT NULL, `device_id` TEXT NOT NULL," +
                " `locale` TEXT NOT NULL, `access_token` TEXT NOT NULL," +
                " `refresh_token` TEXT NOT NULL, PRIMARY KEY(`id`)",
        )
    }
}
