/*
 * Forwards each Resource from a flow into one of two NotificationViewModel holders, picked by
 * mode: 0 writes status, and any other value writes options.
 */
package app.chat.state;

import app.event.Resource;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class ChannelStateCollector implements FlowCollector {

    public final int mode;
    public final NotificationViewModel owner;

    public ChannelStateCollector(NotificationViewModel notificationViewModel, int i) {
        this.mode = i;
        this.owner = notificationViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                // The value is stored as is, with no check of the Resource's content.
                this.owner.status.setValue((Resource) obj);
                break;
            default:
                this.owner.options.setValue((Resource) obj);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
