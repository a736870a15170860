package app.ui

import io.getstream.chat.android.models.User
import ir.soldevia.hami.model.CustomChannelMutableState

// Split off app.ui.PostActionHandler (an R8 merge of two lambdas). Left out of the build: this
// kind is Stream's channel state updating its users (stream-chat-android-state, not served);
// only the app's post menu handler (actionType 0) stays in PostActionHandler.
class PostActionHandlerLibraryPart(
    val actionType: Int,
    val target: Any?,
    val payload: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Every actionType reaches the else branch, so the result is always whatever updateUsers
     * returns.
     */
    override operator fun invoke(arg: Any?, action: Any?): Any? {
        when (this.actionType) {
            else -> {
                // For any other actionType, target must be the channel state, payload a
                // one-argument function, arg a collection and action a User, or the casts throw.
                val k = this.target as CustomChannelMutableState
                // This cast checks only that payload is a one-argument function; its parameter and
                // result types are erased and not checked here.
                val func = this.payload as Function1<*, *>
                return CustomChannelMutableState.updateUsers(k, func, arg as Collection<*>, action as User)
            }
        }
    }
}
