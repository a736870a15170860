package chat.ui.channels;

import io.getstream.chat.android.models.Channel;

/**
 * The listener in place until a screen sets its own: a channel click is left unhandled, as the
 * chat list's default click listener does.
 */
public final class DefaultChannelClickListener implements ChannelClickListener {

    /**
     * Returns at once, whatever the channel, null included.
     */
    @Override
    public void onChannelClick(Channel channel) {
        // Unhandled by default: no screen has asked for channel clicks yet.
    }
}
