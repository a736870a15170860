package app.dispatch5

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * A reusable statement of one DAO, chosen by [kind]: 20 deletes the tags of a work spec.
 */
class SharedStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {

    override fun createQuery(): String = when (kind) {
        // The one placeholder takes the work spec id; every tag row of that spec is removed.
        20 -> "DELETE FROM worktag WHERE work_spec_id=?"
        else -> throw IllegalArgumentException("Unknown statement kind: $kind")
    }
}
