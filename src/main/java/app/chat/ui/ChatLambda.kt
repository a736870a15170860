/*
 * Packs several unrelated callbacks behind one no-argument function. The constructor stores three
 * untyped arguments and a case index, and invoke casts the arguments to the types that case
 * expects before running it. A wrong type for the chosen case fails with ClassCastException only
 * when invoke runs, not at construction. Cases 2 to 4 return Unit, while cases 0, 1 and the
 * fallback return a value.
 */
package app.chat.ui

import android.view.View
import app.chat.listeners.MessageItem
import app.chat.messages.ChatHost
import app.dispatch4.AttachmentHolder
import app.dispatch4.StoryErrorLog
import app.logging.LogPriority
import app.media.MediaCache
import com.google.android.material.datepicker.f_2
import io.getstream.chat.android.client.notifications.ChatPushDelegate
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Poll
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView
import kotlinx.coroutines.flow.StateFlow

internal class ChatLambda(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Indices outside 0 to 4, negatives included, all take the else branch and compute a hash.
        return when (caseIndex) {
            0 -> ChatPushDelegate.a(arg1 as Map<*, *>, arg2 as Map<*, *>, arg3 as ChatPushDelegate)
            // Each StateFlow is read once at call time, so later emissions do not reach the
            // two-argument function.
            1 -> (arg1 as (Any?, Any?) -> Any?).invoke((arg2 as StateFlow<*>).value, (arg3 as StateFlow<*>).value)
            2 -> {
                val hideCallback = arg1 as () -> Unit
                val holder = arg2 as AttachmentHolder
                val attachment = arg3 as Attachment
                hideCallback()
                // GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
                holder.binding.indicatorView.visibility =
                    if (com.bumptech.glide.d_2.B(attachment)) View.VISIBLE else View.GONE
                Unit
            }
            3 -> {
                val self = arg1 as StoryErrorLog
                // A null attachment gives a null URL and hash 0, which sends control to the player
                // view branch below.
                val audioUrl = self.attachment?.assetUrl
                val audioHash = self.attachment?.hashCode() ?: 0
                val logger = self.logger.value
                val priority = LogPriority.DEBUG
                // The log line is only built and sent when the logger accepts DEBUG for its tag.
                if (logger.validator.isLoggable(priority, logger.tag)) {
                    logger.delegate.log(
                        priority,
                        logger.tag,
                        "[onPlayButtonClick] audioHash: $audioHash, assetUrl: $audioUrl",
                        null
                    )
                }
                // With a URL the cache plays it under the attachment hash; without one the player
                // view is called instead.
                if (audioUrl != null) {
                    (arg2 as MediaCache).play(audioHash, audioUrl)
                } else {
                    (arg3 as AudioRecordPlayerView).m()
                }
                Unit
            }
            4 -> {
                val holder = arg1 as ChatHost
                // If listeners or its poll listener is null, the click is dropped without error.
                holder.listeners?.pollClickListener?.onPollClick((arg2 as MessageItem).message, arg3 as Poll)
                Unit
            }
            else -> {
                // Combined hash of channel type, channel id and message id
                val message = arg3 as Message
                val channelType = arg1 as String
                val channelId = arg2 as String
                // Int arithmetic wraps on overflow, so the sum stays an Int; equal type, id and
                // message id always give equal results.
                message.id.hashCode() + f_2.d((channelType.hashCode() + 124551329) * 31, channelId, 31)
            }
        }
    }
}
