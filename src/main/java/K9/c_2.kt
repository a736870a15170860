// Joins dagger.hilt.android.EntryPointAccessors: reaches a Hilt entry point of a context's application.
package K9

typealias c_2 = dagger.hilt.android.EntryPointAccessors
