/*
 * Adapts PhotoSeekbarBinding.inflate to the InflateFunction interface so the binding can be passed
 * around as an object.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.PhotoSeekbarBinding
import app.ui.InflateFunction

/*
    Bind a PhotoSeekbar
 */
object PhotoSeekbarBindingFactory : InflateFunction<PhotoSeekbarBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): PhotoSeekbarBinding {
        // All three arguments pass through unchanged.
        return PhotoSeekbarBinding.inflate(inflater, parent, attachToParent)

    }


}
