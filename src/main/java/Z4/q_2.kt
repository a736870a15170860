// Joins app.di.EntryChecks: the entry checks of the binding maps (q_2.b = checkEntryNotNull).
package Z4

typealias q_2 = app.di.EntryChecks
