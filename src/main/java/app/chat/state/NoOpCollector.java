package app.chat.state;

import fb.Unit;
import jb.Continuation;
import Pc.FlowCollector;

/**
 * Shared collector that drops every value, for flows collected only for their side effects.
 */
public final class NoOpCollector implements FlowCollector {

    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override  // Pc.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
