/*
 * Marker subtype of Provider that LazyProvider.of accepts for caching.
 */
package app.di2;

import dagger.internal.Provider;

public interface ScopedProvider extends Provider {

}
