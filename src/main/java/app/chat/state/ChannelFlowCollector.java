package app.chat.state;

import fb.Unit;
import jb.Continuation;
import resource.Resource;
import Pc.FlowCollector;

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

    @Override  // Pc.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        Resource resource = (Resource) value;
        (this.showError ? this.viewModel.errorData : this.viewModel.dialogsData).post(resource);
        return Unit.INSTANCE;
    }
}
