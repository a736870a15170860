// Stand-in for io.getstream.chat.android.models.querysort.QuerySortByField of Stream's
// stream-chat-android-core module (not served). A sort order over named fields, used to order
// query results (the ChatClient stand-in sorts its local data with it).
package io.getstream.chat.android.models.querysort

class QuerySortByField<T : Any> {
    /** One sort key: the field and whether it sorts ascending. */
    data class SortSpecification(val fieldName: String, val ascending: Boolean)

    private val specifications = mutableListOf<SortSpecification>()

    fun asc(fieldName: String): QuerySortByField<T> = apply { specifications.add(SortSpecification(fieldName, true)) }

    fun desc(fieldName: String): QuerySortByField<T> = apply { specifications.add(SortSpecification(fieldName, false)) }

    /**
     * Orders items by the keys in the order they were added; [fieldValue] reads a field of an item.
     * Nulls sort first ascending and last descending; values that are not Comparable compare by
     * their text.
     */
    fun comparator(fieldValue: (T, String) -> Any?): Comparator<T> = Comparator { a, b ->
        for (spec in specifications) {
            val result = compareValues(comparable(fieldValue(a, spec.fieldName)), comparable(fieldValue(b, spec.fieldName)))
            if (result != 0) return@Comparator if (spec.ascending) result else -result
        }
        0
    }

    @Suppress("UNCHECKED_CAST")
    private fun comparable(value: Any?): Comparable<Any>? = when (value) {
        null -> null
        is Comparable<*> -> value as Comparable<Any>
        else -> value.toString() as Comparable<Any>
    }
}
