// Joins androidx.paging.CombinedLoadStates (the paging adapters' load states, read by the state collectors).
package E1

typealias y_2 = androidx.paging.CombinedLoadStates
