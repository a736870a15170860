/*
 * Handles a click on a channel; DEFAULT supplies a shared default listener.
 */
package chat.ui.channels;

import io.getstream.chat.android.models.Channel;

public interface ChannelClickListener {
    DefaultChannelClickListener DEFAULT = new DefaultChannelClickListener();

    void onChannelClick(Channel channel);
}
