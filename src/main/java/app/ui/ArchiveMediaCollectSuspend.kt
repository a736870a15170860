/*
 * Suspending collector that hands each received PagingData snapshot to the archive media
 * fragment's adapter through submitData.
 */
package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.ArchiveMediaFragment

class ArchiveMediaCollectSuspend(private val fragment: ArchiveMediaFragment) :
  suspend (PagingData<Any>) -> Unit {
  override suspend operator fun invoke(value: PagingData<Any>) {
    fragment.adapter.submitData(value)
  }
}
