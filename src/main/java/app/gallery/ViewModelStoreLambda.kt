/*
 * Supplies either a ViewModelStore or default CreationExtras from a lazily resolved
 * ViewModelStoreOwner, depending on a fixed switch id.
 */
package app.gallery

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val switchId: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    // Even ids up to 20 yield the owner's store, all others its default creation extras.
    override fun invoke(): Any? = when (switchId) {
        // Reading lazyOwner.value forces the owner to resolve; odd ids such as 1, and any id above
        // 20, go to the else branch.
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20 -> lazyOwner.value.viewModelStore
        else -> {
            val value = lazyOwner.value
            val factoryOwner = value as? HasDefaultViewModelProviderFactory
            // Owners that have no default factory get CreationExtras.Empty.
            factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
