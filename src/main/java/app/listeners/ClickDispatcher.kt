package app.listeners

import android.view.View
import app.ui.StoryMediaFragment

/**
 * Click handler of small screen controls; [kind] 2 is the check icon of the add-to-story sheet's
 * toolbar, which publishes like the sheet's publish button.
 */
class ClickDispatcher(val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val fragment = target as StoryMediaFragment
                fragment.onClick(fragment.binding.primaryButton)
            }
            else -> throw IllegalArgumentException("No click action of kind $kind")
        }
    }
}
