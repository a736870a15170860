/*
 * Reacts to observed values for the chat list screen, and the selector sets what each value means.
 * Selector 0 takes a user and either reloads the chats or shows the button bar. Any other selector
 * takes a chat resource and updates the channel list, the pagination row and the loading views to
 * match its state.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.Error
import app.data.Loading
import app.data.Resource
import app.data.Success
import app.misc.ChannelItem
import app.misc.PaginationItem
import ir.soldevia.hami.fragment.ChatFragment
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.User
import kotlinx.coroutines.launch

class ChatChannelObserver(private val fragment: ChatFragment, private val selector: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        with (fragment) {
            when (selector) {
                0 -> {
                    // A null user also takes the first branch, because null?.id is null and
                    // therefore differs from 0.
                    val user = value as User?
                    // a user id of 0 stands for a guest account
                    if (user?.id != 0) {
                        chatViewModel.refresh()
                        binding.buttonBar.barLayout.visibility = View.GONE
                        loadChats("")
                    } else {
                        binding.buttonBar.barLayout.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // Any value that is not a Success, Error or Loading, null included, changes
                    // nothing.
                    val resource = value as Resource<*>?
                    if (resource is Success<*>) {
                        val container = resource.data as ChatContainer?
                        if (container != null) {
                            val items = container.data
                            if (items != null) {
                                binding.channelListView.b()
                                val channelItems = items.map { ChannelItem(it.get(), emptyList(), null) }
                                // The next page id is read through chatViewModel.chats, not from
                                // the resource passed in.
                                val next = ((chatViewModel.chats.d() as Resource<*>?)?.data as ChatContainer?)?.paginate?.nextPageId
                                // A PaginationItem is appended only when a next page id exists.
                                // For example, 20 chats with nextPageId set give 21 items, and 20
                                // chats with a null id give 20.
                                val chatItems = channelItems + listOfNotNull(if (next == null) null else PaginationItem)
                                // While the pagination view is visible, the list gets an empty
                                // list here and the items are handed to the coroutine launched
                                // below.
                                binding.channelListView.setChannels(if (binding.paginationView.visibility != View.VISIBLE) chatItems else emptyList())
                                if (binding.paginationView.visibility == View.VISIBLE) {
                                    lifecycleScope.launch(block = ChannelsUpdateCoroutine(fragment, chatItems, null))
                                }
                                // This is set after the visibility checks above, so those checks
                                // see the value left by the previous update.
                                binding.paginationView.visibility = if (archivedState.value.archived) View.GONE else View.VISIBLE
                            }
                        }
                    } else if (resource is Error<*>) {
                        binding.channelListView.b()
                        if (binding.channelListView.r.w0().c() <= 0) {
                            setLoading(true)
                        }
                    } else if (resource is Loading<*>) {
                        binding.retryLayout.visibility = View.GONE
                        binding.paginationView.visibility = View.GONE
                        binding.channelListView.o.visibility = View.GONE
                        binding.channelListView.p.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
