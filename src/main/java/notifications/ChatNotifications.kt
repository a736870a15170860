package notifications

import android.content.Context
import ui.UiHelper
import kotlin.jvm.functions.Function2

/**
 * Shows chat message notifications: [newMessageIntent] opens the app for a message, the channel
 * comes from [channelFactory], [textFormatter] gives the shown text and [actions] the buttons.
 * The two style parts are used from Android 6 on only.
 */
class ChatNotifications(
    val context: Context,
    val newMessageIntent: Function2<Any?, Any?, Any?>,
    val channelFactory: NotificationFactory,
    val styleProvider: NotificationStyleProvider?,
    val actionProvider: NotificationActionProvider?,
    val textFormatter: Function2<Any?, Any?, Any?>,
    val actions: UiHelper,
) {
    /**
     * Short form for callers without style parts. It passes null for styleProvider and
     * actionProvider, so only the default pictures and permission handling apply.
     */
    constructor(
        context: Context,
        newMessageIntent: Function2<Any?, Any?, Any?>,
        channelFactory: NotificationFactory,
        textFormatter: Function2<Any?, Any?, Any?>,
        actions: UiHelper,
    ) : this(context, newMessageIntent, channelFactory, null, null, textFormatter, actions)
}
