package app.ui

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import app.adapter.ThumbnailListener
import app.runnable.IndexedItemRunnable
import app.scope.CompositeScope
import ir.soldevia.hami.model.ThumbnailItem

/**
 * Applies every thumbnail's filter in turn through one shared presenter and hands each result back
 * to the main thread.
 */
class ThumbnailLoadTask : AsyncTask<String, Void?, String>() {
    lateinit var thumbnailPresenter: CompositeScope
    lateinit var thumbnails: ArrayList<ThumbnailItem>
    lateinit var listener: ThumbnailListener

    override fun doInBackground(vararg strings: String): String {
        for (i in 0 until thumbnails.size) {
            val mThumbnail: ThumbnailItem = thumbnails[i]
            val filter = mThumbnail.getFilter()
            // The presenter holds one filter at a time, so thumbnails must be rendered one after
            // another, never in parallel.
            thumbnailPresenter.second = filter
            val renderer = thumbnailPresenter.first as bb.a_2

            // Hand the filter to the renderer on its drawing thread
            renderer.d(Cd.u_2(renderer, filter, 15, false))
            mThumbnail.setImage(thumbnailPresenter.applyGlFilter(thumbnailPresenter.third as Bitmap))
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
