// Joins androidx.paging.LoadState.Loading (a load in progress).
package E1

typealias V_2 = androidx.paging.LoadState.Loading
