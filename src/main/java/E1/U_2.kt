// Joins androidx.paging.LoadState.Error (a failed load).
package E1

typealias U_2 = androidx.paging.LoadState.Error
