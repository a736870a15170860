package ui

/** Injector of SignupFragment: its component (app.di.HiltEntryPoint) is cast to this before reading the bindings. */
interface SignupComponentOwner
