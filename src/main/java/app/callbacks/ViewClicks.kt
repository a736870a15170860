package app.callbacks

import android.view.View

/** Sets [block] as the view's click listener; it receives the clicked view. */
fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
