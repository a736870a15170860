/*
 * Shows the signed-in user's chat threads, either the active list or the archived one depending on
 * the `archived` navigation argument. `ChatViewModel` loads pages of dialogs. This fragment
 * observes the matching LiveData and hands each `ChatContainer` to the `rvChats` list.
 * `showLoading` requests the first page when the view is created and again on retry. The list's
 * end-reached callback passes a page string back into `loadChannels`. Taps on a thread, the AI
 * button, the archive button or a menu item each navigate elsewhere, with bundles built from
 * `args.archived` and the session user.
 */
package ir.soldevia.hami.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callbacks.ChatViewHolderFactory
import app.chat.state.AccountViewModel
import app.chat.state.ChatViewModel
import app.chat.state.userState
import app.event.data
import app.ui.session.user
import ui.binding.FragmentChatBinding
import app.misc.navigateSafely
import app.ui.BaseBindingFragment
import app.ui.ChannelItemClickListener
import app.ui.ChatFragmentArgs
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.User

@AndroidEntryPoint
class ChatFragment : BaseBindingFragment<FragmentChatBinding>(
    FragmentChatBinding::inflate
) {

    /**
     * Holds both `dialogs` and `archivedDialogs`; `loadDialogs` fills whichever one the archived
     * flag sent with the request selects.
     */
    private val chatVm: ChatViewModel by viewModels()
    /**
     * Only its `userState` is read here, to fill the header name.
     */
    private val channelVm: AccountViewModel by viewModels()

    val args: ChatFragmentArgs by navArgs()

    /**
     * `onCreateMenu` adds no items, so this provider only reacts to item ids already present in
     * the host's menu.
     */
    private val menuProvider = object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

            val nav = findNavController()

            when (menuItem.itemId) {

                R.id.profile -> {
                    nav.navigateSafely(R.id.settings)
                    return true
                }

                R.id.nav_chat -> {
                    nav.navigateSafely(R.id.chat)
                    return true
                }

                // Opens this same fragment again with `archived` set to true, which makes
                // `loadChannels` use the archived state.
                R.id.archive -> {

                    nav.navigateSafely(
                        R.id.action_global_chatFragment,
                        bundleOf(
                            "archived" to true
                        )
                    )

                    return true
                }

                R.id.settings -> {
                    nav.navigateSafely(R.id.settings)
                    return true
                }
            }

            // Any other id returns false, so the event is not consumed and stays available to
            // other handlers.
            return false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.onViewCreated(view, savedInstanceState)


        // Because this is bound to `viewLifecycleOwner` at `RESUMED`, the provider is active only
        // while the view is resumed. It is dropped with the view, so recreated views do not stack
        // providers.
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // تهيئة المحول مع الواجهات
        binding.rvChats.setViewHolderFactory(ChatViewHolderFactory())

        // تهيئة مستمع الضغط على العنصر

        binding.rvChats.setChannelItemClickListener(ChannelItemClickListener {

            // In archived mode no chat is opened automatically (null). Otherwise the session
            // user's chat id is passed, which is itself null when the user has no chat.
            val autoChatId =
                if (args.archived == true) null
                else user.chat?.id

            findNavController()
                .navigateSafely(
                    R.id.action_chatFragment_to_messageFragment,
                    bundleOf(
                        "firstJid" to it.firstJid,
                        "secondJid" to it.secondJid,
                        "autoChatId" to autoChatId,
                        "archived" to args.archived
                    )
                )


        })

        with(binding) {

            btnGlobalAi.setOnClickListener {

                // The id builds the first jid, e.g. id 42 gives "user_42", paired with the fixed
                // "ai_global" peer.
                val currentUserId = user.id

                findNavController().navigateSafely(
                    R.id.global_ai_chat,
                    bundleOf(
                        "firstJid" to "user_$currentUserId",
                        "secondJid" to "ai_global",
                        "isAiChat" to true
                    )
                )
            }
            // An empty page means the first page, which `loadChannels` only requests when nothing
            // is loaded yet.
            fab.setOnClickListener { loadChannels("") }
            // The page string from the list is non-empty, so reaching the end always sends a
            // request.
            rvChats.setOnEndReachedListener(this@ChatFragment::loadChannels)

            layoutArchive.btnArchive.setOnClickListener {
                findNavController().navigateSafely(
                    R.id.action_global_chatFragment,
                    bundleOf(
                        "archived" to true
                    )
                )
            }

            // Both buttons start hidden; the handlers set above stay attached but cannot be tapped
            // while `GONE`.
            fab.visibility = View.GONE
            btnGlobalAi.visibility = View.GONE

            // Renders first name plus the last name's first letter and a dot, e.g. fname "Sara",
            // lname "Karimi" gives "Sara K.".
            channelVm.userState.observe(viewLifecycleOwner) {

                (it?.data as? User)?.let { u ->
                    tvName.text =
                        "${u.fname} ${u.lname?.firstOrNull()}."
                }
            }
        }
        // The thread list loads when the screen opens; the retry button loads it again (showLoading).
        showLoading()
    }

    /**
     * Marks the screen as loading before the request, so the observer in `loadChannels` has a
     * loading state to clear.
     */
    override fun showLoading() {
        setLoading(true)
        loadChannels("")
    }

    override fun hasToolbar(): Boolean = true

    /**
     * `page` is "" for the first page, or the value supplied by the list's end-reached callback
     * for later pages.
     */
    fun loadChannels(page: String) {

        val state =
            if (args.archived)
                chatVm.archivedDialogs
            else chatVm.dialogs

        // A request for a later page is always sent; the first page is requested only when the
        // selected state holds no ChatContainer yet, so a recreated view reuses loaded dialogs.
        if (page.isNotEmpty() || (state.value?.data as ChatContainer?) == null) {

            // The archived flag travels as the string "1" or "0" alongside the page.
            chatVm.loadDialogs(
                mapOf(
                    "page" to page,
                    "archived" to (if (args.archived) 1 else 0).toString()
                )
            )
        }

        // `loading.handle` shows progress or an error in `tvError` and calls the block with the
        // data. Only values that are a `ChatContainer` reach the list.
        state.observe(viewLifecycleOwner) {

            binding.loading.handle(
                it,
                messageTextView = binding.tvError
            ) { channels ->

                channels?.let {

                    if (it is ChatContainer)
                        binding.rvChats.setChannels(it)
                }
            }
        }
    }

}
