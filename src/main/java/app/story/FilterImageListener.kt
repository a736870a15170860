/*
 * Listens to a uCrop TransformImageView on the filter screen. Only onLoadComplete acts, logging
 * the crop view's current scale; rotation, scale and failure events are ignored.
 */
package app.story

import android.util.Log
import com.yalantis.ucrop.view.TransformImageView
import ir.soldevia.hami.activity.FilterActivity

class FilterImageListener(
    val activity: FilterActivity
) : TransformImageView.TransformImageListener {

    override fun onRotate(currentAngle: Float) {
       // no-op
    }

    override fun onScale(currentScale: Float) {
       // no-op
    }

    override fun onLoadComplete() {
        val view = activity.cropView!!
        Log.i("etrytuyui", "onScale: " + view.currentScale)
    }

    override fun onLoadFailure(e: Exception) {
       // no-op
    }
}
