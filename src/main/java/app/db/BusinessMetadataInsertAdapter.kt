/*
 * Writes one BusinessMetadata row per entity through Room: createQuery supplies the INSERT and
 * bind fills its four placeholders in column order.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.BusinessMetadata

class BusinessMetadataInsertAdapter : EntityInsertAdapter<BusinessMetadata>() {
    /**
     * nullif(?, 0) stores an id of 0 as NULL, and a constraint conflict aborts the statement.
     */
    override fun createQuery() = "INSERT OR ABORT INTO `BusinessMetadata` (`id`,`identity_id`,`key`,`value`) VALUES (nullif(?, 0),?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: BusinessMetadata,
    ) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.identityId)
        statement.bindText(3, entity.key)
        statement.bindText(4, entity.value)
    }
}
