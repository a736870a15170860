package app.holder

import android.graphics.drawable.Drawable

/**
 * Holds the drawable an image load shows through [state]: ImageLoadTarget's kind 2 puts the
 * placeholder there when the load starts and the loaded drawable when it is ready.
 */
class DrawableHost {
    /**
     * drawable stays null until a load puts a placeholder or result in it.
     */
    @JvmField
    val state = State()

    class State {
        @JvmField
        var drawable: Drawable? = null
    }
}
