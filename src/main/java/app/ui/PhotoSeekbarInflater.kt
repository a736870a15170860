/*
 * Wraps PhotoSeekbarBinding.inflate as an InflateFunction object and forwards inflater, parent and
 * attachToParent unchanged, so inflating and attaching follow that method.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.PhotoSeekbarBinding
import app.ui.InflateFunction

object PhotoSeekbarInflater : InflateFunction<PhotoSeekbarBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): PhotoSeekbarBinding {
        return PhotoSeekbarBinding.inflate(inflater, parent, attachToParent)
    }
}
