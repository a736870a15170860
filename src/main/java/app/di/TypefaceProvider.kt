package app.di

import android.graphics.Typeface
import android.widget.TextView
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R

class TypefaceProvider : E9.a_2 {
    val typeface: Typeface = J.l_2.c(
        MyApp.singleton, R.font.blacksans
    )

    override fun b(style: E9.c_2) = typeface

    override fun a(style: E9.c_2, textView: TextView, typeface: Typeface) {
        // The typeface argument is ignored, so every styled view gets this provider's font in
        // bold.
        textView.setTypeface(this.typeface, Typeface.BOLD)
    }

}
