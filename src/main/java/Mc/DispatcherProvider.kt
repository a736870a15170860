// Joins kotlinx.coroutines.Dispatchers: the dispatchers object; its Default is read as defaultDispatcher.
package Mc

typealias DispatcherProvider = kotlinx.coroutines.Dispatchers
