// Joins app.results.CallbackDispatcher (result handlers of the screens, observed through observers.ObserverAdapter).
package C2

typealias CallbackDispatcher = app.results.CallbackDispatcher
