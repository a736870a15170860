// Joins the chat library's ChannelListItem (a row of the channel list: a channel or the loading-more row).
package app.ui

typealias Channel = io.getstream.chat.android.ui.feature.channels.list.adapter.ChannelListItem
