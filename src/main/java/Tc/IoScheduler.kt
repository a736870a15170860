// Joins kotlinx.coroutines.Dispatchers: its IO dispatcher is read as IoScheduler.shared.
package Tc

typealias IoScheduler = kotlinx.coroutines.Dispatchers
