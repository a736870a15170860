package app.ui

import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import ir.soldevia.hami.fragment.ChatFragment
import ui.binding.FragmentChatBinding

/** The chat list screen's binding, read in call form by its coroutines. */
fun ChatFragment.binding(): FragmentChatBinding = binding

/** The channel list of the chat screen. */
val FragmentChatBinding.channelsView: ChannelListView
    get() = channelListView
