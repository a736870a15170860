// Joins kotlinx.coroutines.CoroutineScope: the scope a call launches its work in.
package scopes

typealias CallScope = kotlinx.coroutines.CoroutineScope
