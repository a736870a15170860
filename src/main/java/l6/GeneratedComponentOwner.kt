// Joins dagger.hilt.internal.GeneratedComponentManager: an Android class that owns a Hilt component.
package l6

typealias GeneratedComponentOwner = dagger.hilt.internal.GeneratedComponentManager<Any>
