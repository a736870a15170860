package app.collections

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * The view-model factory a Hilt fragment hands out: Hilt's factory for its @HiltViewModel classes,
 * falling back to [delegateFactory] for the others.
 */
object CollectionThrows {
    /**
     * Built anew on each call for this fragment; delegateFactory answers every class outside
     * Hilt's view-model map.
     */
    fun fragmentFactory(fragment: Fragment, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory)
}
