// An androidx.lifecycle.ViewModelLazy built from the store, factory and extras suppliers in the
// untyped form (Function0<Any>) that the screens' supplier classes have.
package E1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** A [ViewModelLazy] of [viewModelClass] whose suppliers give a ViewModelStore, a ViewModelProvider.Factory and CreationExtras. */
fun <VM : ViewModel> ViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> Any,
    factoryProducer: () -> Any,
    extrasProducer: () -> Any,
): androidx.lifecycle.ViewModelLazy<VM> = androidx.lifecycle.ViewModelLazy(
    viewModelClass,
    { storeProducer() as ViewModelStore },
    { factoryProducer() as ViewModelProvider.Factory },
    { extrasProducer() as CreationExtras },
)
