package app.ui

/** Injector of StoryMediaFragment: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface FragmentComponentEntry
