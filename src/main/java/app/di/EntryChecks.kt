package app.di

/** Checks of the entries of the binding maps that the app's components build. */
object EntryChecks {

    /** Throws NullPointerException when the entry's [key] or [value] is null. */
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        // The key is checked first, so an entry with both null reports the key.
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }
}
