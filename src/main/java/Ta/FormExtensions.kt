// The selection-sheet result readers and the picker field setter that the edit-user form imports from Ta.
package Ta

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController

/**
 * The selection sheet's result that comes back to this fragment under [key] (null without a back
 * stack entry).
 */
fun Fragment.getNavigationResult(key: String): LiveData<Bundle>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>(key)

/** The list a selection sheet's result was picked from ("type": city, gender, ...). */
val Bundle.prop: String?
    get() = getString("type")

/** The id of the item a selection sheet's result holds. */
val Bundle.id: String?
    get() = getStringArrayList("selected")?.firstOrNull()

/** The name of the item a selection sheet's result holds. */
val Bundle.label: String?
    get() = getString("values")

/** Shows the picked item in a picker field: its name as the text, its id in the tag. */
fun TextView.setTagArray(id: String?, label: String?) {
    // Text and tag are set together, so the tag always holds the id of the name shown; a null
    // clears either one.
    text = label
    tag = id
}
