package colors

import android.graphics.Color

/**
 * Scales the brightness (HSV value) of this colour by [factor], keeping its hue, saturation and
 * alpha: above 1 lightens, below 1 darkens. The value is kept within 0..1.
 */
fun Int.adjust(factor: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    // Example: value 0.6 with factor 2 gives 1.2, which is clamped to 1.
    hsv[2] = (hsv[2] * factor).coerceIn(0f, 1f)
    return Color.HSVToColor(Color.alpha(this), hsv)
}
