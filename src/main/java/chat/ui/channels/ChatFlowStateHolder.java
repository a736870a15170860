package chat.ui.channels;

import io.getstream.chat.android.models.Channel;

/**
 * The default channel predicate: every channel passes (the chat list's default long-click listener
 * likewise reports each long click as consumed).
 */
public final class ChatFlowStateHolder implements ChannelPredicate {

    @Override
    public boolean test(Channel channel) {
        // Accepts every channel, null included, until a screen sets its own predicate.
        return true;
    }
}
