/*
 * Handles a click on a chat screen by choosing one of three actions from the caseIndex fixed at
 * construction. Index 0 opens a help page in the browser, index 1 navigates with an archived-chats
 * bundle, and any other index navigates with no arguments.
 */
package app.ui

import android.view.View
import app.browser.BrowserHelper
import androidx.core.os.bundleOf
import app.misc.navigateSafely
import androidx.navigation.fragment.NavHostFragment
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ChatFragment

class ChatActionClickListener(
    val fragment: ChatFragment,
    val caseIndex: Int
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // Open the chat help page
                val context = fragment.requireContext()
                BrowserHelper.openUrl(context, "https://chat-help.example/app/chat/help")
            }
            1 -> {
                // Show archived chats
                val navController = NavHostFragment.findNavController(fragment)
                // The destination receives archived set to true and a title read from the
                // fragment's string resources.
                navController.navigateSafely(2131361864, bundleOf(
                    Pair("archived", true),
                    Pair("title", fragment.getString(R.string.archived_chats_title))
                ))
            }
            else -> {
                // Any caseIndex other than 0 or 1 ends up here, negative values included.
                NavHostFragment.findNavController(fragment).navigateSafely(2131361879)
            }
        }
    }
}
