package app.misc

import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.soldevia.hami.R

/**
 * Puts the verified badge after the text (a shop or user whose verification is complete), sized
 * by the dimension [sizeRes]; setLeftIcon(sizeRes) is its counterpart before the text.
 */
fun TextView.setRightIcon(sizeRes: Int) {
    // A null drawable still clears the other compound drawables below.
    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_verify)
    // Rounded to whole pixels: 16dp at density 2 gives 32.
    val size = resources.getDimensionPixelSize(sizeRes)

    // setCompoundDrawables uses these bounds as given, so they must be set first.
    drawable?.setBounds(0, 0, size, size)

    setCompoundDrawables(null, null, drawable, null)
}
