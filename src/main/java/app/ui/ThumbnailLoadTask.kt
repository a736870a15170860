package app.ui

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import app.adapter.ThumbnailListener
import app.runnable.IndexedItemRunnable
import jp.co.cyberagent.android.gpuimage.GPUImage
import ir.soldevia.hami.model.ThumbnailItem

/**
 * Applies every thumbnail's filter in turn through one shared presenter and hands each result back
 * to the main thread.
 */
class ThumbnailLoadTask : AsyncTask<String, Void?, String>() {
    lateinit var thumbnailPresenter: GPUImage
    lateinit var thumbnails: ArrayList<ThumbnailItem>
    lateinit var listener: ThumbnailListener

    /** The thumbnails adapter that the rendered items go to (ResultTask kind 1): the listener. */
    val adapter: ThumbnailListener
        get() = listener

    override fun doInBackground(vararg strings: String): String {
        for (i in 0 until thumbnails.size) {
            val mThumbnail: ThumbnailItem = thumbnails[i]
            val filter = mThumbnail.filter
            // The presenter holds one filter at a time, so thumbnails must be rendered one after
            // another, never in parallel.

            // Hand the filter to the renderer on its drawing thread
            thumbnailPresenter.setFilter(filter!!)
            mThumbnail.image = thumbnailPresenter.bitmapWithFilterApplied
            // Each result is posted to the main looper, because the adapter must only be touched
            // on the UI thread.
            Handler(Looper.getMainLooper()).postDelayed(IndexedItemRunnable(this, i, mThumbnail, 1),
                100
            )
        }
        // The return value carries nothing; the results are delivered only through the posted
        // runnables.
        return ""
    }
}
