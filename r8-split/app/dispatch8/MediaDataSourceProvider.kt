package app.dispatch8

// Moved whole out of src/main/java (not built): Coil's own video code (coil-video), not the app's: the
// service-loader target that registers MediaDataSourceFetcher.Factory for android.media.MediaDataSource
// (coil3.video.internal.MediaDataSourceFetcherServiceLoaderTarget; API 23+). The coil-video library in the
// build serves it itself.

import android.media.MediaDataSource
import android.os.Build
import fetch.DataSourceHandle
import fetcher.MediaDataSourceImpl
import service.MediaDataSourceFactory
import kotlin.reflect.KClass

class MediaDataSourceProvider : MediaDataSourceFactory {
    /**
     * MediaDataSource exists only from API 23, so on older devices both the data source and its
     * class are null.
     */
    override fun createDataSource(): DataSourceHandle? {
        return if (Build.VERSION.SDK_INT >= 23) {
            MediaDataSourceImpl(0)
        } else null
    }

    override fun getDataSourceKClass(): KClass<*>? {
        return if (Build.VERSION.SDK_INT >= 23) {
            MediaDataSource::class
        } else null
    }

    override fun getMinSdkVersion(): Int {
        return 0
    }
}
