/*
 * Collects Resource values and posts each one to one of three StoryViewModel state holders, chosen
 * by the kind number fixed when the collector is built.
 */
package app.chat.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.event.Resource;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelStateCollector2 implements FlowCollector {

    /**
     * 0 selects fetchState, 1 selects updateState, and any other value selects deleteState.
     */
    public final int kind;
    public final StoryViewModel viewModel;

    /**
     * The argument order here is view model first, then kind.
     */
    public ChannelStateCollector2(StoryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override  // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Resource resource = (Resource) value;
                this.viewModel.fetchState.postValue(resource);
                return Unit.INSTANCE;
            }
            case 1: {
                Resource resource = (Resource) value;
                this.viewModel.updateState.postValue(resource);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1, such as 2 or -1, lands in this branch.
            default: {
                Resource resource = (Resource) value;
                this.viewModel.deleteState.postValue(resource);
                return Unit.INSTANCE;
            }
        }
    }
}
