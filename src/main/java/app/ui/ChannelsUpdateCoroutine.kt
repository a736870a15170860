package app.ui

import ir.soldevia.hami.fragment.ChatFragment
import kotlinx.coroutines.delay
import ui.binding.ChatFragmentBinding
import io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListItem

/**
 * Suspends for 50 ms before the list reaches channelListView; if the caller is cancelled during that
 * wait, setChannels never runs.
 */
suspend fun ChatFragment.updateChannels(channels: ArrayList<ChannelListItem>) {
    delay(50)
    (binding as ChatFragmentBinding).channelListView.setChannels(channels)
}
