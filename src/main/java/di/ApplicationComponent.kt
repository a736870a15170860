package di

/**
 * The application-wide component that [managers.ComponentManager] hands out; the app's singleton
 * bindings are read from its implementation, [app.di.ApplicationComponentHolder].
 */
interface ApplicationComponent
