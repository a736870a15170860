package app.dispatch8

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
