package holders

import androidx.recyclerview.widget.RecyclerView
import ui.binding.SearchResultsBinding

/** Row of the payment history (MultiTypeAdapter type 3), over the payment row layout. */
class PaymentViewHolder(val binding: SearchResultsBinding) : RecyclerView.ViewHolder(binding.root)
