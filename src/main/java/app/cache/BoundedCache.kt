package app.cache

import app.dispatch2.MultiTypeHandler
import coil3.memory.WeakMemoryCache

/**
 * The least-recently-used map behind a strong memory cache: [entries] is access ordered, sizes are
 * summed in [currentSize], and entries pushed out are handed to the owner's weak cache.
 */
class BoundedCache {
    @JvmField
    var owner: MultiTypeHandler? = null

    @JvmField
    var maxSize: Long = 0L

    /**
     * The third argument turns on access order: a get moves an entry to the end, so the first
     * entry is always the least recently used.
     */
    @JvmField
    var entries: LinkedHashMap<Any?, Any?> = LinkedHashMap(0, 0.75f, true)

    @JvmField
    var currentSize: Long = 0L

    fun size(): Long = currentSize

    fun sizeOf(key: Any?, entry: Any?): Long = (entry as CacheEntry).size

    /**
     * An entry that leaves the strong cache without a replacement stays reachable through the weak
     * cache.
     */
    fun entryRemoved(key: Any?, oldEntry: Any?, newEntry: Any?) {
        val old = oldEntry as CacheEntry
        // With no owner, or a null first, an evicted entry is dropped instead of moving to the
        // weak cache.
        val weakCache = owner?.first as WeakMemoryCache?
        weakCache?.set(key as coil3.memory.MemoryCache.Key, old.image, old.extras, old.size)
    }

    /** Evicts least recently used entries until the total is at most [maxSize]; -1 empties the cache. */
    fun trimToSize(maxSize: Long) {
        // A negative maxSize keeps evicting until the map is empty, even once currentSize is 0 or
        // below.
        while (currentSize > maxSize || (maxSize < 0 && entries.isNotEmpty())) {
            val eldest = entries.entries.firstOrNull() ?: break
            entries.remove(eldest.key)
            currentSize -= sizeOf(eldest.key, eldest.value)
            entryRemoved(eldest.key, eldest.value, null)
        }
        // Once the map is empty the total starts again from 0, whatever the summed sizes left
        // behind.
        if (entries.isEmpty()) {
            currentSize = 0L
        }
    }
}
