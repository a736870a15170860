package app.actions

import android.content.DialogInterface
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.chat.state.ObserveFlowCoroutine
import app.ui.AccountFragment
import app.ui.ResultDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Confirm button of the account screen's dialogs. Kind 3 is the sign-out confirm: the logout
 * request runs in the ProfileViewModel's scope (ObserveFlowCoroutine: its result lands in
 * regionData), and ResultDispatcher kind 3 handles that result for as long as the screen's view
 * lives, as app.story.DialogClickListener kind 3 does for the profile screen. Other kinds do
 * nothing.
 */
class DialogActionListener(private val kind: Int, private val fragment: AccountFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            3 -> {
                val viewModel = fragment.profileViewModel
                @Suppress("UNCHECKED_CAST")
                viewModel.viewModelScope.launch(block = ObserveFlowCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
                val handler = ResultDispatcher(fragment, 3)
                // The observer is tied to the view's lifecycle owner, so the result is handled
                // only while the screen's view exists.
                viewModel.regionData.observe(fragment.viewLifecycleOwner, Observer { handler.invoke(it) })
            }
        }
    }
}
