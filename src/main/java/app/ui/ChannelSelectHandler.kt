/*
 * Routes a channel click either through the app's own navigation or into the library's message
 * list activity. With kind 0 the fragment must be a ChatFragment. The channel's id and name, plus
 * that fragment's archived argument, are passed as a bundle to a navigation destination. Any other
 * kind needs only an attached fragment, because requireContext throws otherwise.
 */
package app.ui

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import chat.ui.channels.ChannelClickListener
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.messages.MessageListActivity
import ir.soldevia.hami.fragment.ChatFragment
import app.misc.navigateSafely

// Opens a selected channel; kind selects the screen that handles the click.
class ChannelSelectHandler(
    val fragment: Fragment,
    val kind: Int
) : ChannelClickListener {

    override fun onChannelClick(channel: Channel) {
        when (kind) {
            0 -> {
                val chatFragment = fragment as ChatFragment
                val navController = chatFragment.findNavController()
                val id = channel.id
                val idArg = "id" to id
                val name = channel.name
                val titleArg = "title" to name
                // The archived flag is copied from this fragment's own arguments, so the
                // destination gets the value the list was opened with.
                val archived = chatFragment.args.archived
                navController.navigateSafely(2131361865, bundleOf(idArg, titleArg, "archived" to archived))
            }
            else -> {
                val context: Context = fragment.requireContext()
                // This uses the channel's cid, which carries the channel type as well as its id,
                // not the bare id that kind 0 passes.
                fragment.startActivity(MessageListActivity.createIntent(context, channel.cid))
            }
        }
    }
}
