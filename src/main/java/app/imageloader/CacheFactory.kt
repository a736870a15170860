/*
 * Builds a cache object each time it is invoked, picked by kind, for ImageLoaderFactory to hand to
 * BundleBuilder.lazyInit.
 */
package app.imageloader

import android.content.Context
import app.compat.CompatHelper
import diskcache.DiskCacheBuilder
import functions.Function0
import io.sentry.transport.n_2
import paths.PathConstants

class CacheFactory(val context: Context, val kind: Int) : Function0<Any> {
	// kind 0 builds the in-memory cache, any other kind the on-disk cache
	override fun invoke(): Any =
		when (kind) {
			0 -> n_2(11).run {
				z(0.25, context)
				y()
			}
			else -> DiskCacheBuilder().run {
				val directory = PathConstants.separator
				// Disk cache files go in image_cache under the context's cache directory.
				this.directory =
					CompatHelper.fileToSource(
						context.cacheDir.resolve("image_cache"),
					)
				this.maxSizePercent = 0.02
				build()
			}
		}
}
