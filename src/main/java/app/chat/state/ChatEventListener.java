package app.chat.state;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.util.Log;

public final class ChatEventListener implements Q5.a_2 {

    public final ChatViewModel viewModel;

    public ChatEventListener(ChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void b(String message) {
        Log.d(this.viewModel.tag, "onAuthenticationFailure" + message);
    }

    /**
     * Posts the event first, then logs it and launches ChatEventLambda in the view model scope.
     */
    @Override
    public final void c(Q5.b_2 event) {
        ChatViewModel viewModel = this.viewModel;
        viewModel.chatsData.send(event);
        String message = "onEvent" + event;
        Log.d(viewModel.tag, message);
        // The launched job is not awaited, so this callback returns before the event is processed.
        BuildersKt.launch(androidx.lifecycle.Z_2.k(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatEventLambda(event, viewModel, null));
    }

    @Override
    public final void a(String channelName) {
        Log.d(this.viewModel.tag, "onSubscriptionSucceeded" + channelName);
    }
}
