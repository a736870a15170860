// Joins observers.ObserverAdapter (the LiveData observer that hands each value to a result handler).
package C1

typealias RefreshHandler = observers.ObserverAdapter
