package app.cache2;

import storage.CacheEntry;

/**
 * Receives either a cache entry or the exception raised instead.
 */
public interface CacheListener {
    boolean accept(CacheEntry cacheEntry);

    boolean onFailure(Exception exc);
}
