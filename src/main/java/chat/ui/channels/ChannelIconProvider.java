/*
 * Function that maps a channel to a drawable icon, with a shared DEFAULT instance.
 */
package chat.ui.channels;

import android.graphics.drawable.Drawable;

import io.getstream.chat.android.models.Channel;

import kotlin.jvm.functions.Function1;

public interface ChannelIconProvider extends Function1 {
    DefaultChannelIconProvider DEFAULT = new DefaultChannelIconProvider();

    Drawable getIcon(Channel channel);
}
