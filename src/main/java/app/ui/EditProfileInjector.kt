package app.ui

/** Injector of the injectable fragments of InjectableFragmentBase: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface EditProfileInjector
