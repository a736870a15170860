package chat.token;

import kotlin.jvm.functions.Function0;

/**
 * ThreadLocal whose initial value is produced by the provider's factory function.
 */
public final class SupplierThreadLocal extends ThreadLocal {
    public final Provider supplier;

    public SupplierThreadLocal(Provider supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object initialValue() {
        // The provider's factory must be a Function0. It runs once per thread.
        return ((Function0) this.supplier.factory).invoke();
    }
}
