package app.scope

/** Injector of ExoPlayerRecyclerView: its component (app.di.ViewComponentHolder) is cast to this before reading the bindings. */
interface ExoPlayerRecyclerViewInjector
