package chat.ui.channels;

import android.graphics.drawable.Drawable;

import io.getstream.chat.android.models.Channel;

/**
 * Gives no icon for any channel, so channel options show without an icon until a screen sets its
 * own provider (the chat list's default option icon provider does the same).
 */
public final class DefaultChannelIconProvider implements ChannelIconProvider {

    @Override
    public Drawable getIcon(Channel channel) {
        // No icon for any channel, null included.
        return null;
    }

    @Override
    public Object invoke(Object channel) {
        // Casts to Channel: another type throws, and null passes through.
        return getIcon((Channel) channel);
    }
}
