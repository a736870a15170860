package app.ui

/** Injector of ProfileFragment2: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface HistoryMarker
