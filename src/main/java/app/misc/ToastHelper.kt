package app.misc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat as ContextCompatHelper
import ir.soldevia.hami.R

/**
 * Builds toasts with a custom tinted layout and keeps one reference to the last toast for
 * cancelling.
 */
object ToastHelper {
    var font = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
    var textSizeSp = 16
    var tintEnabled = true
    var trackLastToast = true
    private var lastToast: Toast? = null

    /**
     * Custom toast on any activity.
     *
     * @param duration       [Toast.LENGTH_SHORT] or [Toast.LENGTH_LONG]
     * @param mainContext    activity
     * @param message        string
     */
    @SuppressLint("ResourceType")
    @JvmStatic
    fun makeToast(duration: Int, mainContext: Context, message: String): Toast {
        // Create toast
        val bgResId = R.drawable.bg_toast222
        val bgColor = ContextCompatHelper.getColor(mainContext, R.color.toast_bg)
        val textColor = ContextCompatHelper.getColor(mainContext, R.color.toast_txt)
        // The empty text is a placeholder, because the toast's view is replaced by the inflated
        // layout below.
        val toast = Toast.makeText(mainContext, "", duration)
        val inflater = mainContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.t_costum_toast, null)

        // Set background tint color
        val bgDrawable: Drawable = (AppCompatResources.getDrawable(mainContext, bgResId) as NinePatchDrawable?)!!; bgDrawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN)
        view.background = bgDrawable
        // Disable the icon
        val icon: ImageView = view.findViewById(R.id.c_1)
        icon.visibility = View.GONE
        // Set text
        val textView: TextView = view.findViewById(R.id.c_3)
        textView.text = message
        // Set text color
        textView.setTextColor(textColor)
        // Set font
        textView.typeface = font
        // Set text size
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())

        toast.view = view

        // Cancelling the last toast and remembering this one runs only when trackLastToast is
        // false; with the default of true, no toast is cancelled or stored.
        if (!trackLastToast) {
            lastToast?.cancel()
            lastToast = toast
        }

        // The toast is returned without being shown, so callers must call show().
        return toast
    }

    /**
     * @see [Toast.makeText]
     */
    @JvmStatic
    fun makeLongToast(mainContext: Context, resId: Int): Toast {
        return makeToast(Toast.LENGTH_LONG, mainContext, mainContext.getString(resId))
    }

    /**
     * @see [Toast.makeText]
     */
    @JvmStatic
    fun makeToastWithDuration(mainContext: Context, resId: Int, duration: Int): Toast {
        return makeToast(duration, mainContext, mainContext.getString(resId))
    }

    /**
     * @see [Toast.makeText]
     */
    @JvmStatic
    fun makeLongTextToast(mainContext: Context, text: String): Toast {
        return makeToast(Toast.LENGTH_LONG, mainContext, text)
    }

    /**
     * @see [Toast.makeText]
     */
    @JvmStatic
    fun makeShortToast(mainContext: Context, resId: Int): Toast {
        return makeToast(Toast.LENGTH_SHORT, mainContext, mainContext.getString(resId))
    }

    /**
     * @see [Toast.makeText]
     */
    @JvmStatic
    fun makeShortTextToast(mainContext: Context, text: String): Toast {
        return makeToast(Toast.LENGTH_SHORT, mainContext, text)
    }

    /** A short toast of string resource [resId] (the name the upload screens call it by). */
    @JvmStatic
    fun fromRes(mainContext: Context, resId: Int): Toast = makeShortToast(mainContext, resId)

    /** A short toast of string resource [resId]. */
    @JvmStatic
    fun fromResource(mainContext: Context, resId: Int): Toast = makeShortToast(mainContext, resId)

    /** A short toast of string resource [resId] (the name the edit-user form calls it by). */
    @JvmStatic
    fun toastShort(mainContext: Context, resId: Int): Toast = makeShortToast(mainContext, resId)

    /** A short toast of [text] (the name the upload screens call it by). */
    @JvmStatic
    fun fromText(mainContext: Context, text: String): Toast = makeShortTextToast(mainContext, text)
}
