// Joins app.di.EntryMaps: the read-only binding maps (b0_2.b = ofAlternating).
package Z4

typealias b0_2 = app.di.EntryMaps
