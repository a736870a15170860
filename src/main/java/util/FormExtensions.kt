package util

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import app.misc.getViewModel
import app.misc.tagArray
import app.misc.textOrEmpty
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import okhttp3.MultipartBody
import app.misc.buildMultipartBody as buildFormBody
import app.misc.navigateSafely as navigateIfKnown
import app.misc.validateNotEmpty as checkNotEmpty

// The form helpers of app.misc (ViewExtensionsKt) in the forms' call shapes.

/**
 * The multipart form of this map (app.misc.buildMultipartBody): fields without a value (null) are left
 * out, and a collection (a set of picked ids) goes as a list, one "key[]" part per item.
 */
fun Map<String, Any?>.buildMultipartBody(): MultipartBody {
    val fields = LinkedHashMap<String, Any>()
    for ((key, value) in this) {
        when (value) {
            null -> Unit
            is Collection<*> -> fields[key] = value.toList()
            else -> fields[key] = value
        }
    }
    return fields.buildFormBody()
}

/** The ids that a picker field holds in its tag; null when no tag is set. */
fun TextView.getTagArray(): Array<String>? = tagArray

/** The field's text, or "" when it has none. */
fun TextInputEditText.getTextOrEmpty(): String = textOrEmpty

/** Navigates to [actionId] with [bundle] unless the current destination does not know it. */
fun NavController.navigateSafely(actionId: Int, bundle: Bundle? = null) = navigateIfKnown(actionId, bundle)

/** The result [key] that the picker screen hands back to this one (null without a back stack entry). */
fun Fragment.observeSelectedItems(key: String): MutableLiveData<Any?>? = getViewModel(key)

/** Shows the "required" error on this field when its text is empty ([fieldName] names it; default its hint). */
fun TextInputLayout.validateNotEmpty(fieldName: String? = null): Boolean = checkNotEmpty(fieldName)
