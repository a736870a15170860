/*
 * Function that yields a nullable Boolean flag for a given channel.
 */
package chat.ui.channels;

import io.getstream.chat.android.models.Channel;

import kotlin.jvm.functions.Function1;

public interface ChannelFlagProvider extends Function1 {
    Boolean getFlag(Channel channel);
}
