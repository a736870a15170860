package managers

import app.di.AppInfo
import app.di.ApplicationComponentHolder
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Creates the application component on first use and returns that same instance afterwards. The
 * component is built over the application that [appInfo] holds, so `appInfo.app` must be set
 * before the first [generatedComponent] call.
 */
class ComponentManager(appInfo: AppInfo) : GeneratedComponentManager<Any> {

    private val manager = ApplicationComponentManager {
        ApplicationComponentHolder(ApplicationContextModule(appInfo.app))
    }

    override fun generatedComponent(): Any = manager.generatedComponent()
}
