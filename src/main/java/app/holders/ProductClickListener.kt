package app.holders

import android.view.View
import holders.ExpandedProductViewHolder
import ir.soldevia.hami.model.InquiryUser

/**
 * Click on a participant row of the inquiry screen (app.callbacks.InquiryAdapter): kind 0 is the
 * chat button, 1 the profile button, 2 the row itself (select). The action goes to the holder's
 * selectListener as (mode, user).
 */
class ProductClickListener(
    private val holder: ExpandedProductViewHolder,
    private val user: InquiryUser,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any kind other than 0 or 1 falls to select, not only 2.
        val mode = when (kind) {
            0 -> "chat"
            1 -> "profile"
            else -> "select"
        }
        // user is the row's user, given at construction.
        holder.selectListener.invoke(mode, user)
    }
}
