/*
 * Supplies the concrete Room database for AppDataBase. It lazily builds the two DAOs over itself
 * and tells Room which tables to watch and clear. It also reports that no type converters or
 * auto-migrations are needed. The table-name lists in the tracker and in clearAllTables must stay
 * in step with the entity list on AppDataBase.
 */
package com.syrono.data.transactions.datasource.impl.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.db.IdentityDao_Impl
import app.db.IdentityDao
import app.db.TransactionContextDaoImpl
import delegate.IdTypeSwitchMap
import kotlin.reflect.KClass

@Suppress("LocalVariableName")
class AppDataBase_Impl : AppDataBase() {
    /**
     * Kotlin lazy is synchronized by default, so each DAO is built once per database instance, on
     * first access, even across threads.
     */
    @JvmField
    val transactionContextDaoLazy = lazy {
        TransactionContextDaoImpl(this)
    }

    @JvmField
    val identityDaoLazy = lazy {
        // It is built as IdentityDao_Impl but handed out through the IdentityDao
        // accessor.
        IdentityDao_Impl(this)
    }

    // Lets the open delegate reach the protected tracker initialisation.
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    /**
     * These are SQL table names, not class names: AppContext2 is tracked as AppContext. No shadow
     * tables or views are registered.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
        val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            _viewTables,
            "Address",
            "AppContext",
            "BusinessContext",
            "BusinessMetadata",
            "CallingCode",
            "Country",
            "Document",
            "DocumentLivenessCrossRef",
            "Email",
            "Identity",
            "LivenessActionAttempt",
            "LivenessSettings",
            "PhoneNumber",
            "RequiredField",
            "RequiredFieldChoices",
            "RequiredFieldOption",
            "RequiredFieldOptionsCrossRef",
            "RequiredFieldChoicesCrossRef",
            "TransactionInfo",
        )
    }

    override fun clearAllTables() {
        // Clears the same nineteen tables as the tracker. The leading false is Room's flag saying
        // no foreign keys need handling during the clear.
        super.performClear(false, "Address", "AppContext", "BusinessContext", "BusinessMetadata", "CallingCode", "Country", "Document", "DocumentLivenessCrossRef", "Email", "Identity", "LivenessActionAttempt", "LivenessSettings", "PhoneNumber", "RequiredField", "RequiredFieldChoices", "RequiredFieldOption", "RequiredFieldOptionsCrossRef", "RequiredFieldChoicesCrossRef", "TransactionInfo")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Each DAO maps to an empty list, so Room requires no type converters to be supplied when
        // the database is built.
        return buildMap<KClass<*>, List<KClass<*>>> {
            put(TransactionContextDaoImpl::class, emptyList())
            put(IdentityDao::class, emptyList())
        }
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf<KClass<out AutoMigrationSpec>>()
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations: MutableList<Migration> = mutableListOf()
        return autoMigrations
    }

    override fun transactionContextDao(): TransactionContextDaoImpl {
        return transactionContextDaoLazy.value
    }

    override fun identityDao(): IdentityDao {
        return identityDaoLazy.value
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        // Room gets its schema-opening delegate here, and this database is passed to it.
        return IdTypeSwitchMap(this)
    }
}
