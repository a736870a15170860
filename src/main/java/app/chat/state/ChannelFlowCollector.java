package app.chat.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.event.Resource;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Routes every Resource to either the error state or the dialogs state, fixed at construction.
 */
public final class ChannelFlowCollector implements FlowCollector {

    public final boolean showError;
    public final ChatViewModel viewModel;

    public ChannelFlowCollector(boolean showError, ChatViewModel viewModel) {
        this.showError = showError;
        this.viewModel = viewModel;
    }

    @Override  // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        Resource resource = (Resource) value;
        (this.showError ? this.viewModel.errorData : this.viewModel.dialogsData).postValue(resource);
        return Unit.INSTANCE;
    }
}
