package app.ui

import app.event.Resource
import ir.soldevia.hami.fragment.ShowChatFragment

/**
 * Observer body of the conversation screen's requests (wrapped in observers.ObserverAdapter). Kind 7
 * (app.story.DialogClickListener kind 4, the report dialog's lock) hands the lock result to
 * [ShowChatFragment.onLockResult]; it is the only kind anything builds.
 */
class ChatObserverLambda(val fragment: ShowChatFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 7) {
            // A null value passes this cast. Any non-null value that is not a Resource throws
            // ClassCastException.
            fragment.onLockResult(value as Resource?)
        }
    }
}
