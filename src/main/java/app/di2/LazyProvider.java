/*
 * Wraps a ScopedProvider and caches the first value its get returns, using double-checked locking
 * on volatile fields; if get throws, nothing is cached and the next call retries. UNINITIALIZED
 * marks an empty cache, so null is cached like any other value.
 */
package app.di2;

import dagger.internal.Provider;

public final class LazyProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider delegate;
    public volatile Object instance;

    public static Provider of(ScopedProvider delegate) {
        if ((Object) delegate instanceof LazyProvider) {
            return delegate;
        }
        LazyProvider lazyProvider = new LazyProvider();
        lazyProvider.instance = UNINITIALIZED;
        lazyProvider.delegate = delegate;
        return lazyProvider;
    }

    @Override
    public final Object get() {
        Object localInstance = instance;
        if (localInstance == UNINITIALIZED) {
            synchronized (this) {
                localInstance = instance;
                if (localInstance == UNINITIALIZED) {
                    localInstance = delegate.get();
                    // Re-reading after creation catches a re-entrant get on this thread (the
                    // monitor is reentrant) that already stored a value; a different value means a
                    // dependency cycle.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != localInstance) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance + " & " + localInstance + ". This is likely due to a circular dependency.");
                    }
                    instance = localInstance;
                    // Dropping the delegate frees it; later calls take the fast path without it.
                    delegate = null;
                }
            }
        }
        return localInstance;
    }
}
