/*
 * Supplies one font for every chat text style: blacksans, loaded once from the app instance when
 * this object is built; a null load throws NullPointerException there.
 */
package app.di

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import io.getstream.chat.android.ui.font.ChatFonts
import io.getstream.chat.android.ui.font.TextStyle
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R

class TypefaceProvider : ChatFonts {
    val typeface: Typeface = ResourcesCompat.getFont(
        MyApp.instance, R.font.blacksans
    )!!

    override fun getFont(style: TextStyle) = typeface

    override fun setFont(style: TextStyle, textView: TextView) = setFont(style, textView, typeface)

    override fun setFont(style: TextStyle, textView: TextView, typeface: Typeface) {
        // Applies the stored typeface in bold; the passed typeface is not used.
        textView.setTypeface(this.typeface, Typeface.BOLD)
    }

}
