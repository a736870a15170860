// androidx.core's ResourcesCompat.getFont under the name the project's code calls.
package app.res

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object Font {
    /** The font resource [id]; null if it cannot be loaded. */
    fun load(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
