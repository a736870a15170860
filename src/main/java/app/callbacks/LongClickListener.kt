/*
 * Handles long clicks for several view kinds picked by the integer type, with target cast to
 * match. Types 0 and the default forward to the channel long-click listener only when not swiping,
 * and report the event as consumed while swiping. Types 1 and 3 call an optional listener and
 * always consume, and type 2 performs a long click on the target view.
 */
package app.callbacks

import android.os.Build
import android.view.View
import attachments.AttachmentsView
import channels.ChannelItemViewHolder
import device.Manufacturers
import gestures.LongPressHandler
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView
import java.util.Locale

class LongClickListener(val type: Int, val target: Any) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        when (type) {
            0 -> {
                with((target as ChannelFragment)) {
                    return if (!isSwiping)
                        channelLongClickListener.onLongClick(channel)
                    else true
                }
            }

            1 -> {
                with((target as AudioRecordingAttachmentsGroupView)) {
                    longClickListener?.onLongClick()
                    return true
                }
            }

            2 -> {
                (target as View).performLongClick()
                return true
            }

            3 -> {
                with((target as AttachmentsView)) {
                    longClickListener?.onLongClick()
                    return true
                }
            }
            4 -> {
                with (target as LongPressHandler){
                    // The flag is set before the target's long click runs.
                    longPressed = true
                    targetView.performLongClick()
                    // Lowercasing both sides with Locale.ROOT makes the substring match
                    // case-insensitive and independent of the device locale, so a maker reported
                    // as "ABC" matches a listed "abc".
                    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                    // Consumed only on devices whose maker is in the list
                    return Manufacturers.names.any { manufacturer.contains(it.lowercase(Locale.ROOT)) }
                }
            }
            else -> {
                with((target as ChannelItemViewHolder)) {
                    return if (!isSwiping)
                        channelLongClickListener.onLongClick(channel)
                    else true
                }
            }
        }
    }
}
