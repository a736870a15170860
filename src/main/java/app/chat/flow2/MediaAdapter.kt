package app.chat.flow2

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import recycler.BaseViewHolder

/**
 * Base of the paged lists of media, products, inquiries and stories: the pages come from a
 * PagingData stream and [diffCallback] tells which rows changed.
 */
abstract class MediaAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    PagingDataAdapter<Any, BaseViewHolder>(diffCallback)
