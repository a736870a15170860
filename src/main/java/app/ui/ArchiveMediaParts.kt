package app.ui

import androidx.paging.CombinedLoadStates
import app.callbacks.MediaListAdapter
import ir.soldevia.hami.fragment.ArchiveMediaFragment
import kotlinx.coroutines.flow.Flow

/*
 * The archive screen's adapter and its load states, under the names the archive's load coroutine
 * reads them by.
 */

/** The archive grid's adapter. */
fun ArchiveMediaFragment.media(): MediaListAdapter = adapter

/** The adapter's stream of load states (refresh, append, prepend). */
val MediaListAdapter.f: Flow<CombinedLoadStates>
    get() = loadStateFlow
