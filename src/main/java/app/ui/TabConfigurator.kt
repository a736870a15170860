package app.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ir.soldevia.hami.model.Inquiry

/**
 * Tab setup for a TabLayoutMediator; kind picks the screen. Kind 26: the inquiry screen's image
 * pager, whose tabs are position dots (one per image of the inquiry held in target). Kind 28: the
 * shop screen's slide pager (target is the slide list).
 */
class TabConfigurator(private val kind: Int, private val target: Any?) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Any other kind throws, so every mediator must be built with kind 26 or 28.
        when (kind) {
            26 -> {
                // For kind 26 the target must be an Inquiry; any other type throws
                // ClassCastException.
                val inquiry = target as Inquiry
                // The dot carries no text; it is described as "n/total" for accessibility.
                tab.contentDescription = "${position + 1}/${inquiry.images.size}"
            }
            28 -> {
                // kind 28: the shop screen's slide pager; one dot per slide (target is the list).
                val slides = target as List<*>
                // Example: position 0 of 3 slides reads "1/3"; the total is the list size when the
                // tab is configured.
                tab.contentDescription = "${position + 1}/${slides.size}"
            }
            else -> throw IllegalArgumentException("No tab configuration of kind $kind")
        }
    }
}
