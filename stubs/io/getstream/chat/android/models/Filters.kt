// Stand-in for io.getstream.chat.android.models.Filters and FilterObject of Stream's
// stream-chat-android-core module (not served). Builds query filters that the ChatClient stand-in
// evaluates against its local data.
package io.getstream.chat.android.models

/**
 * A condition on named fields. [matches] reads each field through [fieldValue]; a field holding a
 * collection (like the member ids of a channel) matches when any of its elements does.
 */
sealed class FilterObject {
    abstract fun matches(fieldValue: (String) -> Any?): Boolean
}

/** All of [filterObjects] must match. */
data class AndFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(fieldValue: (String) -> Any?): Boolean = filterObjects.all { it.matches(fieldValue) }
}

/** The field equals [value]. */
data class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(fieldValue: (String) -> Any?): Boolean =
        when (val actual = fieldValue(fieldName)) {
            is Collection<*> -> value in actual
            else -> actual == value
        }
}

/** The field is one of [values]. */
data class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(fieldValue: (String) -> Any?): Boolean =
        when (val actual = fieldValue(fieldName)) {
            is Collection<*> -> actual.any { it in values }
            else -> actual in values
        }
}

object Filters {
    @JvmStatic
    fun and(vararg filters: FilterObject): FilterObject = AndFilterObject(filters.toSet())

    @JvmStatic
    fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)

    @JvmStatic
    fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
}
