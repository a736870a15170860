/*
 * Tests whether a channel passes a condition; DEFAULT is a ChatFlowStateHolder instance.
 */
package chat.ui.channels;

import io.getstream.chat.android.models.Channel;

public interface ChannelPredicate {
    ChatFlowStateHolder DEFAULT = new ChatFlowStateHolder();

    boolean test(Channel channel);
}
