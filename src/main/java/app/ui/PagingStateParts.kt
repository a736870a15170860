package app.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import kotlinx.coroutines.flow.Flow

// The paging members that the list state collectors read, under the names their code uses.

/** The refresh load state (CombinedLoadStates.a). */
val CombinedLoadStates.a: LoadState
    get() = refresh

/** The load states of the paging source (CombinedLoadStates.d). */
val CombinedLoadStates.d: LoadStates
    get() = source

/** The refresh load state of one source (LoadStates.a). */
val LoadStates.a: LoadState
    get() = refresh

/** The adapter's stream of load states (PagingDataAdapter.f). */
val PagingDataAdapter<*, *>.f: Flow<CombinedLoadStates>
    get() = loadStateFlow

/** The number of rows the adapter shows (PagingDataAdapter.c()). */
fun PagingDataAdapter<*, *>.c(): Int = itemCount

/** Hands a page snapshot to the adapter; suspends while the snapshot is active (submitData). */
suspend fun PagingDataAdapter<Any, *>.submit(value: PagingData<Any>) {
    submitData(value)
}

/** Hands a page snapshot to the adapter; suspends while the snapshot is active (submitData). */
suspend fun PagingDataAdapter<Any, *>.submitItem(value: PagingData<Any>) {
    submitData(value)
}
