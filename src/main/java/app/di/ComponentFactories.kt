package app.di

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

/**
 * The component that lives as long as one screen across configuration changes (kept by Hilt's
 * ActivityRetainedComponentManager in a view model). It makes the activity components of that
 * screen ([AppModule]) and owns the retained lifecycle their view models hang on.
 */
class ComponentFactories(
    val appComponent: ApplicationComponentHolder,
    val savedStateHandleHolder: SavedStateHandleHolder,
) : ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * One lifecycle per retained component, so this screen's view models share it across
     * configuration changes.
     */
    private val retainedLifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    /**
     * A fresh builder on each call; each activity instance gets its own activity component, all
     * sharing this retained one.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }

        // Throws IllegalStateException when activity was never set.
        override fun build(): ActivityComponent =
            AppModule(appComponent, this@ComponentFactories, savedStateHandleHolder, checkNotNull(activity) { "activity not set" })
    }

    /** Builds the retained component of one screen, given that screen's saved state holder. */
    class Builder(private val appComponent: ApplicationComponentHolder) : ActivityRetainedComponentBuilder {
        /**
         * Null until set; build refuses to run without it.
         */
        private var savedStateHandleHolder: SavedStateHandleHolder? = null

        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
            savedStateHandleHolder = holder
            return this
        }

        /**
         * Throws IllegalStateException if savedStateHandleHolder was not set before build.
         */
        override fun build(): ActivityRetainedComponent =
            ComponentFactories(appComponent, checkNotNull(savedStateHandleHolder) { "savedStateHandleHolder not set" })
    }
}
