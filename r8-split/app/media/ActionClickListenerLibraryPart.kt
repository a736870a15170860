package app.media

import app.common.CallbackHolder
import app.gallery.AttachmentGalleryFragment
import app.gallery.AttachmentGridHolder
import app.feed.MediaAdapterHolder
import app.ui.DetailFragment
import app.misc.buildMultipartBody
import app.chat.state.ProfileViewModel
import ir.soldevia.hami.fragment.AccountChargeFragment
import ir.soldevia.hami.fragment.UpgradeFragment
import io.getstream.chat.android.ui.feature.gallery.overview.MediaAttachmentGridView

// Split off app.media.ActionClickListener (an R8 merge of click listeners). Left out of the
// build: kind 2 is the item click of Stream's MediaAttachmentGridView adapter (its holder and
// its private mediaClickListener), which the served ui-components holds; it hands the position
// to the gallery sheet's callback, as app.ixbevio.callbacks.CallbackDispatcher type 12 does.
//
// Also left out, as app branches with no caller whose classes nothing declares or whose work
// the screens do themselves: kind 13 (app.feed.MediaAdapterHolder paging), kind 16
// (app.ui.DetailFragment back), kind 14 and the former fallback branch (AccountChargeFragment /
// UpgradeFragment "bazaar" payment through ProfileViewModel.startPayment, which does not exist;
// both screens start their own payment).
object ActionClickListenerLibraryPart {
    /**
     * Dispatches one click by kind. Each kind fixes the target's type, and the target is cast
     * without a check, so a target of the wrong class throws ClassCastException. Kinds 2, 13, 14
     * and 16 have their own branch. Every other kind, negative ones included, reaches the else
     * branch.
     */
    fun onClick(kind: Int, target: Any) {
        when (kind) {
            2 -> {
                val holder = target as AttachmentGridHolder
                val callbacks = holder.callbacks
                // The position is read at click time, so it is the holder's current adapter
                // position, not the one it had when bound.
                val cb = holder.adapterPosition

                // The listener owners are cast without checks. The gallery callback only runs when
                // a media click listener is set.
                val listener = (callbacks.owner as MediaAttachmentGridView).mediaClickListener
                if (listener != null) {
                    ((listener as CallbackHolder).owner as AttachmentGalleryFragment)
                        .onMediaClick
                        .invoke(cb)
                }
            }

            13 -> {
                val holder = target as MediaAdapterHolder
                // Requests are rebuilt for the holder's kind before the next page loads. A null
                // host skips the rebuild, but the page still loads.
                holder.host?.buildRequests(holder.kind)
                holder.loadNextPage()
            }

            14 -> {
                val fragment = target as AccountChargeFragment

                // The view model value is cast to ProfileViewModel without a check. Any other type
                // throws ClassCastException before a payload is built.
                val viewModel = fragment.viewModel.value as ProfileViewModel
                // Multipart fields are strings, so the amount is sent as its text form. The type
                // "credit" separates this from the upgrade payment.
                val payload = mapOf(
                    "amount" to fragment.amount.toString(),
                    "gateway" to "bazaar",
                    "type" to "credit"
                )

                // Nothing here guards against repeat clicks, so each click sends a new
                // startPayment request.
                viewModel.startPayment(payload.buildMultipartBody())
            }

            16 -> {
                val host = target as DetailFragment
                // popBackStack only queues the pop, so the fragment is still attached when this
                // returns.
                host.parentFragmentManager.popBackStack()
            }

            else -> {
                // Fallback for every unmatched kind, so the target must be an UpgradeFragment.
                val fragment = target as UpgradeFragment
                val viewModel = fragment.viewModel.value as ProfileViewModel

                // Same fields as kind 14, but the amount comes from totalAmount and the type is
                // "plan".
                val payload = mapOf(
                    "amount" to fragment.totalAmount.toString(),
                    "gateway" to "bazaar",
                    "type" to "plan"
                )

                // As with kind 14, each click starts a new payment request.
                viewModel.startPayment(payload.buildMultipartBody())
            }
        }
    }
}
