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
    
        // The dialog is shown only when a fragment manager can be found for the context; otherwise
        // nothing is displayed.
        SessionManager.findFragmentManager(context)?.let { fragmentManager ->
            ReactionsViewModel().apply { 
                // The listener holds this fragment, so the dialog can call back into it.
                listener = ChatFlowStateHolder(3,this@CreatePollFragment)
                show(fragmentManager, "create_poll_dialog_fragment") 
            } 
        }
    }

}
