package overlay

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The pulsing dot drawn over a tooltip's anchor point (its drawable is an [OverlayDrawable]). */
class TooltipOverlay(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr)
