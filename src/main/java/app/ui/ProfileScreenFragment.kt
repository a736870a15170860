package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.chat.state.ProfileViewModel

/**
 * Base of the profile screen whose sign-out dialog runs app.story.DialogClickListener kind 3: the
 * ProfileViewModel it shares with its activity, which signs out and delivers the result in
 * regionData (observed through [ObserverLambda] kind 3).
 */
abstract class ProfileScreenFragment : Fragment() {
    /**
     * activityViewModels gives the same ProfileViewModel instance to the activity and to every
     * fragment of that activity.
     */
    val viewModel: ProfileViewModel by activityViewModels()
}
