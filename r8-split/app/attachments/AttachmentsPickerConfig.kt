package app.attachments

// Moved whole out of src/main/java (not built): a decompiled copy of Stream ui-components'
// AttachmentsPickerSystemTabFactory (its six picker flags, createTabIcon/createTabFragment building
// AttachmentsPickerSystemFragment with an AttachmentsPickerSystemConfig), which the served library holds
// itself. Nothing in the app uses it.

import app.callbacks2.CallbackDispatcher
import app.media.VisualMediaType
import app.picker.AttachmentsPickerFactory
import app.style.PickerStyle
import app.tab.AttachmentsTabConfig
import app.tab.AttachmentsTabFragment

import android.graphics.drawable.Drawable

import androidx.fragment.app.J_2

class AttachmentsPickerConfig(
    val allowCamera: Boolean,
    val allowVideo: Boolean,
    val visualMediaType: VisualMediaType,
    val allowMultiple: Boolean,
    val allowGifs: Boolean,
    val allowAudio: Boolean
) : AttachmentsPickerFactory {

    override fun getTabIcon(style: PickerStyle): Drawable {
        return style.tabIcon
    }

    /**
     * Each call builds a new fragment carrying its own copy of the picker flags, the style and the
     * listener.
     */
    override fun createTabFragment(
        style: PickerStyle,
        attachmentsPickerTabListener: CallbackDispatcher
    ): J_2 {
        val config = AttachmentsTabConfig(allowCamera, allowVideo, visualMediaType, allowMultiple, allowGifs, allowAudio)
        return AttachmentsTabFragment().apply {
            this.style = style
            this.tabListener = attachmentsPickerTabListener
            this.config = config
        }
    }
}
