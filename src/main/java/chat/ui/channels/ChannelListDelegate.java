/*
 * Wraps one ChannelListView, held in a final field, under both the ChannelListBinding and
 * BaseViewModel types.
 */
package chat.ui.channels;

import io.getstream.chat.android.ui.feature.channels.list.ChannelListView;

public final class ChannelListDelegate implements ChannelListBinding, BaseViewModel {
    public final ChannelListView listView;

    public ChannelListDelegate(ChannelListView view) {
        this.listView = view;
    }
}
