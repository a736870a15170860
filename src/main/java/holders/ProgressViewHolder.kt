/*
 * Inflates the progress item layout without attaching it to the parent, and keeps a reference to
 * its progress bar.
 */
package holders

import recycler.BaseViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar

import ir.soldevia.hami.R

class ProgressViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {

  val progressBar : ProgressBar = itemView.findViewById(R.id.progress_bar)
}
