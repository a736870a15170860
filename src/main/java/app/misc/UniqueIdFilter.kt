/*
 * Lets an item through only the first time its id, null included, is seen in the set.
 */
package app.misc

import ir.soldevia.hami.model.MediaModel

class UniqueIdFilter(private val seen: LinkedHashSet<Int?>) {

    suspend fun matches(item: MediaModel): Boolean {
        val id: Int? = item.id

        if (seen.contains(id)) return false

        seen.add(id)

        return true
    }

}
