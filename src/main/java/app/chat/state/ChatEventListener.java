/*
 * Pusher private-channel listener for ChatViewModel: each event is posted to the chats holder,
 * logged under the view model's tag, and handed to a new ChatEventLambda launched in the view
 * model's scope. Authentication failures and successful subscriptions are only logged.
 */
package app.chat.state;

import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.util.Log;

public final class ChatEventListener implements PrivateChannelEventListener {

    public final ChatViewModel viewModel;

    public ChatEventListener(ChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onAuthenticationFailure(String message, Exception e) {
        Log.d(this.viewModel.tag, "onAuthenticationFailure" + message);
    }

    @Override
    public final void onEvent(PusherEvent event) {
        ChatViewModel viewModel = this.viewModel;
        // Posting comes before the launch, so observers get the event whatever the launched
        // coroutine later does.
        viewModel.getChatsData().postValue(event);
        String message = "onEvent" + event;
        Log.d(viewModel.tag, message);
        // The Job returned by launch is not kept; the coroutine ends when its own work finishes or
        // when the view model scope is cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatEventLambda(event, viewModel, null));
    }

    @Override
    public final void onSubscriptionSucceeded(String channelName) {
        Log.d(this.viewModel.tag, "onSubscriptionSucceeded" + channelName);
    }
}
