/*
 * Base for bitmap transforms whose equality and hash rest only on the cacheKey string.
 */
package app.cache

import android.graphics.Bitmap
import sizing.Size2

abstract class BitmapCacheKey {
    abstract fun cacheKey(): String
    abstract fun transform(bitmap: Bitmap, size: Size2): Bitmap

    override fun equals(other: Any?): Boolean {
        // The subclass is not compared, so two different transforms returning the same key count
        // as equal.
        return this === other || (other is BitmapCacheKey && cacheKey() == other.cacheKey())
    }

    override fun hashCode(): Int {
        return cacheKey().hashCode()
    }

    final override fun toString(): String {
        return "${this::class.simpleName}(cacheKey=${cacheKey()})"
    }
}
