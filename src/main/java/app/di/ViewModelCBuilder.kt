package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * Builds the component of one view model: Hilt's view-model factory asks it for the provider of
 * the requested view model class, and each provider builds a fresh view model through
 * [ServiceProvider] (kind 1) with the app's singletons.
 */
class ViewModelCBuilder(
    private val appComponent: ApplicationComponentHolder,
    private val retainedComponent: ComponentFactories,
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var lifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        savedStateHandle = handle
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
        lifecycle = viewModelLifecycle
        return this
    }

    override fun build(): ViewModelComponent = ViewModelComponentImpl(appComponent)

    /** The view-model component: the providers of the app's injected view models by class. */
    class ViewModelComponentImpl(private val appComponent: ApplicationComponentHolder) :
        ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        // A new map on every call.
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
            val providers = LinkedHashMap<String, Provider<ViewModel>>()
            // The index in VIEW_MODELS is the id ServiceProvider builds from, so reordering or
            // inserting names changes which view model each class gets.
            VIEW_MODELS.forEachIndexed { id, className ->
                val provider = ServiceProvider(appComponent, id, 1)
                // The providers are made once per map call, but each get builds a new view model.
                providers[className] = Provider { provider.get() as ViewModel }
            }
            // Keyed by class name, so a class is loaded only when it is looked up.
            return LazyClassKeyMap.of(providers)
        }

        // No view model here takes assisted arguments.
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        /**
         * The injected view models, in the order of their ids in [ServiceProvider] (kind 1); the
         * activity component lists the same class names as the keys of Hilt's view-model factory.
         */
        @JvmField
        val VIEW_MODELS = listOf(
            "app.chat.state.AccountViewModel",
            "app.chat.state.ChatViewModel",
            "viewmodel.InquiryViewModel",
            "app.chat.state.MediaViewModel",
            "app.chat.state.SelectionViewModel",
            "app.chat.state.NotificationViewModel",
            "app.chat.state.ShopViewModel",
            "app.chat.state.ProfileViewModel",
            "app.chat.state.StoryViewModel",
            "viewmodel.ProductViewModel",
            "viewmodel.SignupViewModel",
        )
    }
}
