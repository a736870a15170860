// The form helpers of app.misc (and util) under the Ta names the edit-user form imports.
package Ta

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.misc.MediaUtils
import app.misc.tagArray
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import okhttp3.MultipartBody
import app.misc.navigateSafely as navigateIfKnown
import app.misc.textOrEmpty as fieldText
import app.misc.validateNotEmpty as checkNotEmpty
import util.buildMultipartBody as formBody

/** The multipart form of this map (fields without a value are left out). */
fun Map<String, Any?>.buildMultipartBody(): MultipartBody = formBody()

/** The crop screen's intent for [uri] (MediaUtils.createCropIntent). */
fun FragmentActivity.createCropIntent(uri: Uri): Intent = MediaUtils.createCropIntent(this, uri)

/** Whether the image at [uri] is large enough; if not, [errorMessage] is shown (MediaUtils.isImageLargeEnough). */
fun Context.isImageLargeEnough(uri: Uri, errorMessage: String): Boolean =
    MediaUtils.isImageLargeEnough(this, uri, errorMessage)

/** Navigates to [actionId] with [bundle] unless the current destination does not know it. */
fun NavController.navigateSafely(actionId: Int, bundle: Bundle? = null) = navigateIfKnown(actionId, bundle)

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

/** The ids that a picker field holds in its tag; null when no tag is set. */
fun TextView.getTagArray(): Array<String>? = tagArray

/** Shows the picked item in a picker field: its name as the text, its id in the tag. */
fun TextView.setTagArray(id: String?, label: String?) {
    text = label
    tag = id
}

/** The field's text, or "" when it has none. */
fun TextInputEditText.textOrEmpty(): String = fieldText

/** Shows the "required" error on this field when its text is empty ([fieldName] names it; null: its hint). */
fun TextInputLayout.validateNotEmpty(fieldName: String?): Boolean = checkNotEmpty(fieldName)
