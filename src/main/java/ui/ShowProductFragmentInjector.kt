package ui

/** Injector of ShowProductFragment: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface ShowProductFragmentInjector
