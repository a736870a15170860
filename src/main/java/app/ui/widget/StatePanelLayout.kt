package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The state panel of a list screen (the row shown while the list has nothing to show yet). When
 * the screen's loading is done, [onLoadingComplete] takes the panel away so the list and its
 * progress bar are seen instead.
 */
class StatePanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun onLoadingComplete() {
        // GONE rather than INVISIBLE, so the list takes the panel's space; nothing in this class
        // shows the panel again.
        visibility = View.GONE
    }
}
