package ui

/** Injector of ShowStoryFragment: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface ShowStoryComponentOwner
