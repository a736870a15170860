package app.di

import androidx.fragment.app.Fragment
import app.ui.EditProfileInjector
import app.ui.FragmentComponentEntry
import app.ui.HistoryMarker
import app.ui.MediaCaptionFragmentInjector
import app.ui.MenuMarker
import app.ui.QueryMarker
import app.ui.TimerMarker
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import ui.CreateProductFragmentInjector
import ui.ShowProductFragmentInjector
import ui.ShowStoryComponentOwner
import ui.SignupComponentOwner

/**
 * The component of one fragment: the fragment reaches the app's singletons through
 * [singletonComponent] and its screen's bindings (the progress dialog) through [activityComponent].
 * The fragments' injector interfaces are all served by this one class.
 */
class HiltEntryPoint(
    @JvmField val singletonComponent: ApplicationComponentHolder,
    @JvmField val activityComponent: AppModule,
    @JvmField val fragment: Fragment,
) : FragmentComponent, GeneratedComponent,
    ShowStoryComponentOwner, ShowProductFragmentInjector, CreateProductFragmentInjector, SignupComponentOwner,
    MediaCaptionFragmentInjector, FragmentComponentEntry, HistoryMarker, TimerMarker, QueryMarker, MenuMarker,
    EditProfileInjector, DefaultViewModelFactories.FragmentEntryPoint {

    /** The same singleton component, under the name the injectable fragment base reads. */
    @JvmField
    val componentHolder: ApplicationComponentHolder = singletonComponent

    /** Builds the component of a fragment of [activityComponent]'s screen. */
    class Builder(
        private val singletonComponent: ApplicationComponentHolder,
        private val activityComponent: AppModule,
    ) : FragmentComponentBuilder {
        /**
         * Null until set; build throws IllegalStateException if no fragment was given.
         */
        private var fragment: Fragment? = null

        /**
         * Returns this builder so the calls can be chained before build.
         */
        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        /**
         * A new component per fragment. It keeps the screen's activity component, so the fragments
         * of one screen share its bindings, while the singleton component is the one the whole app
         * uses.
         */
        override fun build(): FragmentComponent =
            HiltEntryPoint(singletonComponent, activityComponent, checkNotNull(fragment) { "fragment not set" })
    }

    /** The singleton component, under the name the shop form's injection reads. */
    val applicationComponentHolder: ApplicationComponentHolder
        get() = singletonComponent

    /** The screen's view-model factories, for a fragment that asks Hilt for its own (the shop form). */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.hiltInternalFactoryFactory
}
