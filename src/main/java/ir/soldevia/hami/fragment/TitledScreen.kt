package ir.soldevia.hami.fragment

import android.view.View
import android.widget.TextView
import ir.soldevia.hami.R

/** Shows [title] in a plain screen's heading (layout fragment_titled_screen). */
internal fun View.showScreenTitle(title: CharSequence?) {
    // Every layout used here must contain screen_title, or findViewById returns null and this
    // assignment throws.
    findViewById<TextView>(R.id.screen_title).text = title
}
