package app.ui

import app.callbacks.MediaListAdapter
import ir.soldevia.hami.fragment.ArchiveMediaFragment

/*
 * The archive screen's adapter, under the name the archive's load coroutine reads it by.
 */

/** The archive grid's adapter. */
fun ArchiveMediaFragment.media(): MediaListAdapter = adapter
