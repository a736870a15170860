/*
 * Room calls createQuery to compile the insert and then bind once per entity, so both must pick
 * the same table for a given kind; only kind 6 is handled, and any other kind throws
 * IllegalArgumentException from either method.
 */
package app.dispatch5

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.WorkTag

/**
 * Inserts entities of one table, chosen by [kind]: 6 is WorkManager's WorkTag table (existing
 * rows are kept).
 */
class EntityInsertAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        6 -> "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"
        else -> throw IllegalArgumentException("Unknown entity kind: $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            6 -> {
                val workTag = entity as WorkTag
                // Placeholders are 1-based and follow the column order of the query: tag first,
                // then work_spec_id.
                statement.bindString(1, workTag.tag)
                statement.bindString(2, workTag.workSpecId)
            }
            else -> throw IllegalArgumentException("Unknown entity kind: $kind")
        }
    }
}
