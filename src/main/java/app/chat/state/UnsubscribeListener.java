/*
 * Pusher private-channel listener that posts every event to the view model's chats holder and logs
 * the event's user id at info level; authentication failures and subscription success are ignored.
 */
package app.chat.state;

import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;

import android.util.Log;

public final class UnsubscribeListener implements PrivateChannelEventListener {

    public final ChatViewModel viewModel;

    public UnsubscribeListener(ChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onAuthenticationFailure(String message, Exception e) {
    }

    @Override
    public final void onEvent(PusherEvent event) {
        ChatViewModel viewModel = this.viewModel;
        viewModel.getChatsData().postValue(event);
        // A null event logs userUnsubscribed: null instead of throwing, though postValue above has
        // already received the null.
        Log.i(viewModel.tag, "userUnsubscribed: " + (event != null ? event.getUserId() : null));
    }

    @Override
    public final void onSubscriptionSucceeded(String channelName) {
    }
}
