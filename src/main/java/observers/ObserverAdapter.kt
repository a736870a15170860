package observers

import androidx.lifecycle.Observer

/**
 * Hands each value a LiveData delivers to [function]. [kind] only tells the places apart that
 * observe this way; every kind behaves the same.
 */
class ObserverAdapter(val kind: Int, private val function: Function1<Any?, Any?>) : Observer<Any?> {
    /**
     * Every value, null included, goes to function; its result is dropped.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
