/*
 * Inflates the see-more item layout without attaching it to the parent and exposes its action
 * button for binding code.
 */
package holders

import recycler.BaseViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import ir.soldevia.hami.R

class ButtonViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(inflater.inflate(R.layout.item_see_more, parent, false)) {

  val actionButton : Button = itemView.findViewById(R.id.btn_action)
}
