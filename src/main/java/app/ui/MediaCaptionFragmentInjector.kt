package app.ui

/** Injector of MediaCaptionFragment: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface MediaCaptionFragmentInjector
