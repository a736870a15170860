/*
 * Turns a click on a channel row into a call on one of the owner fragment's listeners, chosen by
 * the type fixed at construction. Type 0 deletes, 1 opens more options, 2 opens the channel or its
 * other direct-message member, and any other value opens the channel unless the owner is swiping.
 */
package app.callbacks

import android.view.View
import extensions.isDirectMessaging

class ChannelClickListener(
    val owner: ChannelFragment, val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type){
            0 -> {
                onDeleteClicked()
            }
            1 -> {
                with(owner){
                    moreOptionsClickListener.onClick(channel)
                }
            }
            2 -> {
                onChannelClicked()
            }
            else -> {
                with (owner){
                    // A click that arrives while the owner is swiping is ignored.
                    if(!isSwiping) channelClickListener.onClick(channel)
                }

            }
        }
    }
    private fun onDeleteClicked(){
        with(owner){
            deleteClickListener.onClick(channel)
            swipeListener.onSwipeCanceled(
                this,
                currentPosition(),
                null,
                null
            )
        }
    }
    private fun onChannelClicked(){
        with(owner){
            when (channel.isDirectMessaging()) {
                true -> {
                    // Opens the other member of a direct conversation
                    val member = channel.members.filter { it.user.id != currentUser?.id}.firstOrNull()
                    // If no member other than the current user exists, firstOrNull gives null and
                    // nothing opens; when currentUser is null, every member passes the filter and
                    // the first one is taken.
                    member?.user?.let {
                        userClickListener.onClick(it)
                    }
                }

                false -> {
                    channelClickListener.onClick(channel)
                }
            }
        }
    }
}
