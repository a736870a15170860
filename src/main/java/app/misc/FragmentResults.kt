package app.misc

import androidx.fragment.app.Fragment

/** Results a screen hands back to the screen it returns to. */
object FragmentResults {
    /**
     * Gives [value] under [key] to the previous screen of [fragment]'s back stack, which reads it
     * with getViewModel(key).
     */
    fun set(fragment: Fragment, value: Any?, key: String) {
        fragment.setPreviousResult(value, key)
    }
}
