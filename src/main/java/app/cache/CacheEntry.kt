package app.cache

import coil3.Image

/**
 * An image held by the strong memory cache, with its extras and its size in bytes.
 */
class CacheEntry(
    @JvmField val image: Image,
    @JvmField val extras: Map<String, Any>,
    @JvmField val size: Long,
)
