package diskcache

import coil3.disk.DiskCache
import okio.Path

/**
 * Settings of the image disk cache, set as properties: the cache lives in [directory] and may
 * take [maxSizePercent] of the space available there; build() makes Coil's disk cache from them.
 */
class DiskCacheBuilder {
    var directory: Path? = null
    /**
     * 0.02 means 2% of the space available in directory.
     */
    var maxSizePercent: Double = 0.02

    /**
     * directory must be set first; while it is null, build throws NullPointerException.
     */
    fun build(): DiskCache = DiskCache.Builder()
        .directory(directory!!)
        .maxSizePercent(maxSizePercent)
        .build()
}
