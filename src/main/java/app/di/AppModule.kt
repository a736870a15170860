/*
 * Activity-level component that hands out the view model factory, the fragment and view component
 * builders, a blocking progress dialog and the shared preference store. The factory pairs a map of
 * eleven enabled view model keys with a ViewModelCBuilder that shares this component's
 * appComponent and basePool.
 */
package app.di

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.dialog.AlertDialogBuilder
import app.story.CommentEntryPoint
import app.story.CreateMediaEntryPoint
import app.story.CreateStoryEntryPoint
import app.story.EditStoryEntryPoint
import app.story.FilterEntryPoint
import app.story.MainEntryPoint
import app.story.MyStoriesEntryPoint
import app.story.ShowStoryEntryPoint
import app.story.SplashEntryPoint
import app.story.StoryViewEntryPoint
import app.story.SupportEntryPoint
import app.story.WebViewEntryPoint
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * Constructor values are kept as fields and handed to the builders below; activity is the one the
 * dialog is built on.
 */
class AppModule(
    @JvmField
    val appComponent: ApplicationComponentHolder,
    val basePool: ComponentFactories,
    retainedState: SavedStateHandleHolder,
    val activity: Activity,
) : ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainEntryPoint, ShowStoryEntryPoint,
    StoryViewEntryPoint, CommentEntryPoint, CreateMediaEntryPoint, CreateStoryEntryPoint, EditStoryEntryPoint,
    FilterEntryPoint, MyStoriesEntryPoint, SplashEntryPoint, SupportEntryPoint, WebViewEntryPoint {

    val self: AppModule = this

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // The keysBuilder below is sized for exactly 11 keys. Keep this number, the builder's first
        // argument and the number of put calls the same when adding or removing a key.
        Preconditions.checkArgument(11 >= 0, "expectedSize")
        // View model keys, all enabled
        val keysBuilder = ImmutableMap.builderWithExpectedSize<String, Boolean>(11)
        val enabled = true
        // Indexes 0 to 10 of VIEW_MODELS, so that array needs at least 11 entries or this throws
        // ArrayIndexOutOfBoundsException.
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[0], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[1], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[2], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[3], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[4], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[5], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[6], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[7], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[8], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[9], enabled)
        keysBuilder.put(ViewModelCBuilder.VIEW_MODELS[10], enabled)
        // Throws IllegalArgumentException if two VIEW_MODELS entries are equal, so every key must
        // be distinct.
        val keys = keysBuilder.buildOrThrow()
        // Wraps the string keys in Hilt's LazyClassKeyMap, the key map form that newInstance below
        // receives.
        val keyMap = LazyClassKeyMap.of(keys)

        // Each call builds a new factory and a new ViewModelCBuilder; nothing is cached here.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            keyMap,
            ViewModelCBuilder(appComponent, basePool)
        )
    }

    /**
     * The fragment builder receives this activity component as well as appComponent, unlike the
     * view builder below, which gets only appComponent.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = HiltEntryPoint.Builder(appComponent, this)

    override fun viewComponentBuilder(): ViewComponentBuilder = ViewComponentHolder.Builder(appComponent)

    /** The screen's "please wait" dialog: a spinner that back and outside taps cannot cancel. */
    fun createDialog(): AlertDialog {
        val builder = AlertDialogBuilder(activity)
        builder.setProgressView()
        // Turns cancelable off before create(), so the dialog is built not cancelable.
        builder.setCancelable(false)
        // Each call builds a new dialog, so callers must keep the instance they show in order to
        // dismiss it.
        return builder.create()
    }

    /** The app's preference store (the singleton PreferenceStore), for screens injected by hand. */
    fun dataStore(): app.misc.PreferenceStore = appComponent.preferencesProvider.get() as app.misc.PreferenceStore
}
