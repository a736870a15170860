/*
 * Small extension helpers for styling text and toolbar titles, passing values through navigation
 * saved state, guarded navigation, required-field checks and building multipart form bodies.
 * buildMultipartBody uses getMimeType to pick each file part's media type from its extension.
 * getViewModel reads the current back-stack entry's saved state and setPreviousResult writes into
 * the previous entry's, so a value one screen sets under a key can be read under that key by the
 * screen beneath it.
 */
package app.misc

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ir.soldevia.hami.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

// -----------------------------------------------------
// 📦 SECTION: MimeType Mapper
// -----------------------------------------------------
fun getMimeType(extension: String): String {
    // Case is ignored, so "JPG" maps like "jpg". A file with no extension passes an empty string
    // and gets the fallback type.
    return when (extension.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "mp4" -> "video/mp4"
        "pdf" -> "application/pdf"
        "txt" -> "text/plain"
        else -> "application/octet-stream" // fallback
    }
}

/**
 * Returns null when there is no current entry; otherwise it returns the live data for the key,
 * which is created empty if nothing was stored.
 */
fun Fragment.getViewModel(viewModelKey: String): MutableLiveData<Any?>? =
    findNavController()
        .currentBackStackEntry
        ?.savedStateHandle
        ?.getLiveData<Any?>(viewModelKey)

/**
 * Spaces are stripped before splitting on commas, so a tag "a, b" gives ["a", "b"]. A null tag
 * gives null.
 */
val TextView.tagArray: Array<String>?
    get() = tag?.toString()?.replace(" ", "")?.split(",")?.toTypedArray()

val TextInputEditText.textOrEmpty: String
    get() = this.text?.toString() ?: ""

/**
 * One span covers the whole string. Adding 1 to the inclusive range end gives the exclusive span
 * end, so "abc" is spanned from 0 to 3.
 */
fun String.boldAll(): SpannableString {
    val ranges = listOf(0 until length)
    val spannable = SpannableString(this)
    for (range in ranges) {
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            range.first,
            range.last + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

/**
 * Always uses the placeholder-source drawable, made square at the given dimension and tinted
 * metal. setCompoundDrawables draws using explicit bounds, which is why setBounds is called, and
 * it clears the other three sides.
 */
fun TextView.setLeftIcon(sizeRes: Int) {
    val drawable = context.getDrawable(R.drawable.ic_story_placeholder_source)
    val size = resources.getDimensionPixelSize(sizeRes)

    drawable?.setBounds(0, 0, size, size)
    drawable?.setTint(ContextCompat.getColor(context, R.color.metal))

    setCompoundDrawables(drawable, null, null, null)
}

fun TextView.setRightIcon(drawableRes: Int, tintRes: Int) {
    // A non-positive id means no drawable, which clears the right side as well as the others.
    val drawable = if (drawableRes > 0) context.getDrawable(drawableRes) else null
    val size = resources.getDimensionPixelSize(R.dimen.size_20dp)

    drawable?.setBounds(0, 0, size, size)

    // The tint is applied only for a positive id, so 0 keeps the drawable's own colours.
    if (tintRes > 0 && drawable != null)
        drawable.setTint(ContextCompat.getColor(context, tintRes))

    setCompoundDrawables(null, null, drawable, null)
}

fun TextView.setLeftIcon(drawableRes: Int, tintRes: Int) {
    // Same as setRightIcon, on the left side: a non-positive id clears the left drawable.
    val drawable = if (drawableRes > 0) context.getDrawable(drawableRes) else null
    val size = resources.getDimensionPixelSize(R.dimen.size_20dp)

    drawable?.setBounds(0, 0, size, size)

    if (tintRes > 0 && drawable != null)
        drawable.setTint(ContextCompat.getColor(context, tintRes))

    setCompoundDrawables(drawable, null, null, null)
}

/** Converts [dp] density-independent pixels to pixels for this fragment's screen. */
fun Fragment.px2dp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/**
 * Navigates only if the current destination defines this action. A null destination, or a repeated
 * call after the destination has changed, does nothing.
 */
fun NavController.navigateSafely(actionId: Int, bundle: Bundle? = null) {
    currentDestination?.getAction(actionId)?.let {
        navigate(actionId, bundle)
    }
}


/**
 * With no previous entry, such as on the start destination, the value is dropped.
 */
fun Fragment.setPreviousResult(value: Any?, key: String) {
    findNavController()
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)
}

fun MaterialToolbar.setTitleWithIcon(title: String, setIcon: Boolean) {
    if (setIcon) {
        // Three trailing spaces make room for the badge. For "Home" the length becomes 7, and the
        // span replaces index 5, leaving one space after the icon.
        val mergedTitle = "$title   "
        val rightIconSpannableString = SpannableString(mergedTitle)

        val icon = context.getDrawable(R.drawable.ic_verified_badge).apply {
            this?.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
        }

        rightIconSpannableString.setSpan(
            ImageSpan(icon!!, ImageSpan.ALIGN_BASELINE),
            rightIconSpannableString.length - 2,
            rightIconSpannableString.length - 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        this.title = rightIconSpannableString
    } else {
        this.title = title
    }
}


/**
 * Strings and Ints become text parts and a File becomes a file part named after the file. A List
 * adds one "key[]" part for each Int, String or File item, and any other value or item type is not
 * added.
 */
fun Map<String, Any>.buildMultipartBody(): MultipartBody = MultipartBody.Builder()
    .setType(MultipartBody.FORM)
    .apply {
        for ((key, value) in this@buildMultipartBody) {
            when (value) {

                is String -> addFormDataPart(key, value)

                is Int -> addFormDataPart(key, value.toString())

                is List<*> -> {
                    for (item in value) {
                        when (item) {
                            is Int -> {
                                addFormDataPart("$key[]", item.toString())
                            }

                            is String -> {
                                addFormDataPart("$key[]", item)
                            }

                            is File -> {

                                val file = item

                                val fileBody = file.asRequestBody(getMimeType(file.extension).toMediaType())

                                addFormDataPart("$key[]", file.name, fileBody)

                            }
                        }
                    }
                }

                is File -> {

                    val file = value

                    val fileBody = file.asRequestBody(getMimeType(file.extension).toMediaType())

                    addFormDataPart(key, file.name, fileBody)
                }

            }
        }
    }
    .build()

fun TextInputLayout.validateNotEmpty(fieldNameForRequired: String?): Boolean {

    // Returns false and shows no error when the layout's edit text is not a TextInputEditText.
    val editText = this.editText as? TextInputEditText ?: return false

    // The field name falls back from the argument, to the hint, to a generic string resource.
    val fieldName =
        fieldNameForRequired ?: this.hint?.toString() ?: context.getString(R.string.field)

    val requiredMessage = context.getString(R.string.required_text, fieldName)

    // The listener clears the error on any text change, so the message shows only until the user
    // edits the field.
    editText.addTextChangedListener { error = null }

    // Whitespace-only input counts as empty, so "   " fails and shows the required message.
    return if (editText.text.toString().trim().isEmpty()) {
        this.error =
            requiredMessage
        false
    } else {
        this.error = null
        true
    }
}
