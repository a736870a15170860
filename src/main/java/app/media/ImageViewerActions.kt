/*
 * One function object with three behaviors chosen by kind. Kind 0 reads the image URL argument,
 * kind 1 hides the binding's first child and shows the second when loading starts, and any other
 * kind reverses that after success.
 */
package app.media

import android.view.View

class ImageViewerActions(
    val fragment: ImageFragment,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireArguments().getString("image_url")

        1 -> {
            (fragment.binding!!.firstChild as View).visibility = View.GONE
            (fragment.binding!!.secondChild as View).visibility = View.VISIBLE
            Unit
        }

        else -> {
            (fragment.binding!!.firstChild as View).visibility = View.VISIBLE
            (fragment.binding!!.secondChild as View).visibility = View.GONE
            Unit
        }
    }
}
