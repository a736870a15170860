/*
 * Holds the computed placement of a popup: display frame, arrow, center and content points,
 * gravity and window layout params, plus mutable x/y offsets. Value equality covers only the six
 * constructor values.
 */
package app.ui.overlay

import android.graphics.PointF
import android.graphics.Rect
import android.view.WindowManager

class PopupPositions(
        val displayFrame: Rect?,
        val arrowPoint: PointF?,
        val centerPoint: PointF?,
        val contentPoint: PointF?,
        val gravity: TooltipGravity?,
        val params: WindowManager.LayoutParams?
) {

    /**
     * Offsets are left out of equals, hashCode and toString, so two positions that differ only by
     * offset compare equal.
     */
    var offsetX = 0f
    var offsetY = 0f

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is PopupPositions -> false
        displayFrame != other.displayFrame -> false
        arrowPoint != other.arrowPoint -> false
        centerPoint != other.centerPoint -> false
        contentPoint != other.contentPoint -> false
        gravity != other.gravity -> false
        params != other.params -> false
        else -> true
    }

    /**
     * Null fields contribute 0 and each step multiplies by 31, covering the same fields equals
     * compares, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = displayFrame?.hashCode() ?: 0
        result = 31 * result + (arrowPoint?.hashCode() ?: 0)
        result = 31 * result + (centerPoint?.hashCode() ?: 0)
        result = 31 * result + (contentPoint?.hashCode() ?: 0)
        result = 31 * result + (gravity?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
            "Positions(" +
                    "displayFrame=$displayFrame, " +
                    "arrowPoint=$arrowPoint, " +
                    "centerPoint=$centerPoint, " +
                    "contentPoint=$contentPoint, " +
                    "gravity=$gravity, " +
                    "params=$params)"
}
