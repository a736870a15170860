package app.di

import android.view.View
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import app.scope.ExoPlayerRecyclerViewInjector

/** The component of one injected view; the view reads the app's singletons through it. */
class ViewComponentHolder(
    @JvmField val singletonComponent: ApplicationComponentHolder,
    @JvmField val view: View,
) : ViewComponent, GeneratedComponent, ExoPlayerRecyclerViewInjector {

    /** Builds the component of a view of a screen of the app. */
    class Builder(private val singletonComponent: ApplicationComponentHolder) : ViewComponentBuilder {
        /**
         * Must be set through view before build; otherwise build throws IllegalStateException.
         */
        private var view: View? = null

        override fun view(view: View): ViewComponentBuilder {
            this.view = view
            return this
        }

        /**
         * A new component per view; all views share the same singleton component.
         */
        override fun build(): ViewComponent = ViewComponentHolder(singletonComponent, checkNotNull(view) { "view not set" })
    }
}
