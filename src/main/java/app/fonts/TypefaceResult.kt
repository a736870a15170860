package app.fonts

import android.graphics.Typeface

/**
 * The outcome of a font request: [result] 0 with the loaded [typeface], or a failure code.
 */
class TypefaceResult(@JvmField val result: Int, @JvmField val typeface: Typeface?)
