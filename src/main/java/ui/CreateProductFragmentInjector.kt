package ui

/** Injector of CreateProductFragment: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface CreateProductFragmentInjector
