package ir.soldevia.hami.fragment

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * State of the profile's extended chat button: 0 shows it extended with its label, any other
 * state folds it to the icon.
 */
fun ExtendedFloatingActionButton.changeState(state: Int) {
    // Only 0 extends. Every other value, negative ones included, shrinks the button.
    if (state == 0) extend() else shrink()
}
