package chat.token;

import kotlin.jvm.functions.Function0;

/**
 * Holds the factory function that makes a fresh value, as SupplierThreadLocal asks once per thread.
 */
public final class Provider {
    public final Function0 factory;

    /**
     * The constructor only stores factory and calls nothing.
     */
    public Provider(Function0 factory) {
        this.factory = factory;
    }
}
