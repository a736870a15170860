package app.ui.reactions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

// The story editor's constraint edits (DispatchClickListener kind 5, SHAPE tool) under the names
// its code uses: they are ConstraintSet's clone, clear and connect.

/** Takes over the current constraints of every child of [layout]. */
fun ConstraintSet.copyFrom(layout: ConstraintLayout) {
    clone(layout)
}

/** Drops the constraint of view [viewId] on [side] (ConstraintSet.START = 6, END = 7, ...). */
fun ConstraintSet.clearSide(viewId: Int, side: Int) {
    clear(viewId, side)
}

/** Ties [side] of view [viewId] to [targetSide] of [targetId] (0 = ConstraintSet.PARENT_ID). */
fun ConstraintSet.attach(viewId: Int, side: Int, targetId: Int, targetSide: Int) {
    connect(viewId, side, targetId, targetSide)
}
