package app.notification

import android.os.Bundle
import androidx.core.app.RemoteInput
import io.getstream.chat.android.client.receivers.NotificationMessageReceiver

/**
 * The free-text input of a notification's reply action: [label] is the hint shown in the input,
 * [extras] go with it, [allowedDataTypes] are the data (MIME) types it may carry besides text.
 * The typed text arrives under NotificationMessageReceiver.KEY_TEXT_REPLY.
 */
class RemoteInputSpec(
    val label: CharSequence,
    val extras: Bundle,
    val allowedDataTypes: Set<String>,
) {
    fun toRemoteInput(): RemoteInput {
        // Every input of this spec uses the same result key, whatever its label.
        val builder = RemoteInput.Builder(NotificationMessageReceiver.KEY_TEXT_REPLY)
            .setLabel(label)
            .addExtras(extras)
        // Each listed MIME type is allowed besides text; an empty set leaves the input text-only.
        allowedDataTypes.forEach { builder.setAllowDataType(it, true) }
        return builder.build()
    }
}
