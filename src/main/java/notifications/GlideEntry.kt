package notifications

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.RequestManagerRetriever

/** Glide's entry point: the request managers of a context come from its [retriever]. */
object GlideEntry {

    /** The retriever that hands out the request manager of [context] (Glide.with(context) uses it). */
    @JvmStatic
    fun retriever(context: Context): RequestManagerRetriever = Glide.get(context).requestManagerRetriever
}
