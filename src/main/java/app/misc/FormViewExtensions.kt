package app.misc

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/** The ids that a picker field holds in its tag ([tagArray]); null when no tag is set. */
fun TextView.getTagArray(): Array<String>? = tagArray

/** [Fragment.getViewModel] of [fragment]: the result [viewModelKey] that the next screen hands back. */
fun getViewModel(fragment: Fragment, viewModelKey: String): MutableLiveData<Any?>? =
    fragment.getViewModel(viewModelKey)
