// Joins dagger.hilt.internal.GeneratedComponentManager (an object that hands out its Hilt component).
package app.injection

typealias ComponentOwner = dagger.hilt.internal.GeneratedComponentManager<Any>
