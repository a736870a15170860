// Joins app.ui.ArchiveMediaCollectSuspend (hands each paging snapshot of the archive to its adapter).
package app.ui

/**
 * This is an alias only, so both names refer to the same class.
 */
typealias ColorViewHolder = ArchiveMediaCollectSuspend
