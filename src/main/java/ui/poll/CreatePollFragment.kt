package ui.poll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.callbacks2.CallbackDispatcher
import app.poll.ui.ReactionsViewModel
import extensions.SessionManager
import state.ChatFlowStateHolder

@Suppress("unused")
class CreatePollFragment : Fragment() {
    lateinit var binding: CallbackDispatcher
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the fragment layout with the context's inflater instead of the one passed in
        val view = SessionManager.inflater(requireContext()).inflate(2131558747, container, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        return view as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    
        // The dialog is shown only when a fragment manager can be found for the context. A dialog
        // restored with the screen is kept instead of stacking a second one; its listener is not
        // saved with it, so it is set again.
        SessionManager.findFragmentManager(context)?.let { fragmentManager ->
            val restored = fragmentManager.findFragmentByTag("create_poll_dialog_fragment") as? ReactionsViewModel
            (restored ?: ReactionsViewModel()).apply { 
                // The listener holds this fragment, so the dialog can call back into it.
                listener = ChatFlowStateHolder(3,this@CreatePollFragment)
                if (restored == null) show(fragmentManager, "create_poll_dialog_fragment") 
            } 
        }
    }

}
