/*
 * Declares the Room database schema: nineteen entity classes become tables, and two abstract
 * accessors hand out the data-access objects that a concrete subclass builds. Callers get an
 * instance through Room's builder and then call the accessors rather than constructing DAOs
 * themselves.
 */
package com.syrono.data.transactions.datasource.impl.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.IdentityDao
import app.db.TransactionContextDaoImpl
import app.identity.Address
import app.identity.AppContext2
import app.identity.BusinessContext2
import app.identity.BusinessMetadata
import app.identity.CallingCode2
import app.identity.Country2
import app.identity.Document
import app.identity.DocumentLivenessCrossRef
import app.identity.Email
import app.identity.Identity
import app.identity.LivenessActionAttempt
import app.identity.LivenessSettings2
import app.identity.PhoneNumber
import app.identity.RequiredField2
import app.identity.RequiredFieldChoices
import app.identity.RequiredFieldChoicesCrossRefEntity
import app.identity.RequiredFieldOption
import app.identity.RequiredFieldOptionsCrossRefEntity
import app.identity.TransactionInfo

/**
 * Any change to this entity list or to an entity's columns needs the version raised from 7 and a
 * matching migration, or Room fails when it opens an existing on-device database.
 */
@Database(
    entities = [
        Address::class,
        AppContext2::class,
        BusinessContext2::class,
        BusinessMetadata::class,
        CallingCode2::class,
        Country2::class,
        Document::class,
        DocumentLivenessCrossRef::class,
        Email::class,
        Identity::class,
        LivenessActionAttempt::class,
        LivenessSettings2::class,
        PhoneNumber::class,
        RequiredField2::class,
        RequiredFieldChoices::class,
        RequiredFieldOption::class,
        RequiredFieldOptionsCrossRefEntity::class,
        RequiredFieldChoicesCrossRefEntity::class,
        TransactionInfo::class,
    ],
    version = 7,
)
abstract class AppDataBase : RoomDatabase() {
    /**
     * The concrete subclass returns one cached instance per database, so repeated calls share it.
     */
    abstract fun transactionContextDao(): TransactionContextDaoImpl

    abstract fun identityDao(): IdentityDao

    companion object {
        const val DATABASE_NAME = "onboard_id.db"

        /**
         * The database for the SDK's setup: one instance over AppDataBase_Impl, stored in the
         * app's database directory under DATABASE_NAME.
         */
        fun build(context: Context): AppDataBase =
            Room.databaseBuilder<AppDataBase>(context.applicationContext, DATABASE_NAME) { AppDataBase_Impl() }
                .build()
    }
}
