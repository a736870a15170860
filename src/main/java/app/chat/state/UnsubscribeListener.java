package app.chat.state;

import android.util.Log;

public final class UnsubscribeListener implements Q5.a_2 {

    public final ChatViewModel viewModel;

    public UnsubscribeListener(ChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void b(String message) {
    }

    @Override
    public final void c(Q5.b_2 event) {
        ChatViewModel viewModel = this.viewModel;
        viewModel.chatsData.send(event);
        // The null check keeps logging from failing when no event is supplied.
        Log.i(viewModel.tag, "userUnsubscribed: " + (event != null ? event.b() : null));
    }

    @Override
    public final void a(String channelName) {
    }
}
