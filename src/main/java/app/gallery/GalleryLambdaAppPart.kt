/*
 * Runs one of two zero-argument actions chosen by kind: kind 0 returns a view model factory, and
 * any other kind casts first to ConnectionCallback, invokes second as a function and returns Unit.
 */
package app.gallery

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import kotlin.jvm.internal.Lambda

/**
 * Shared zero-argument callback; [kind] selects which action runs on [first] and [second].
 */
public class GalleryLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The owner comes from the lazy in second; if it has no default factory, the
                // fragment's own default factory is used.
                val owner = (second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                factoryOwner?.defaultViewModelProviderFactory
                    ?: (first as AttachmentGalleryFragment).defaultViewModelProviderFactory
            }
            else -> {
                first as ConnectionCallback
                (second as () -> Any?).invoke()
                Unit
            }
        }
    }
}
