package app.ui

import android.view.View

/** Makes the view visible. */
fun View.show() {
    // Undoes both gone() and an INVISIBLE state.
    visibility = View.VISIBLE
}

/** Hides the view and frees its space in the layout. */
fun View.gone() {
    visibility = View.GONE
}
