/*
 * On a click, takes the first selected participant from the inquiry fragment's adapter and
 * navigates to the rep screen with a thread id. When isRequired is set and no user is selected, a
 * snackbar asks for one and no navigation happens.
 */
package app.ui

import android.view.View
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.InquiryFragment
import ir.soldevia.hami.model.Inquiry
import app.misc.navigateSafely
import androidx.core.os.bundleOf
import kotlin.Pair as Pair2
import androidx.navigation.fragment.NavHostFragment as CollectionThrows
import com.google.android.material.snackbar.Snackbar as AppSnackbar

class InquiryClickListener2 : View.OnClickListener {
    val fragment: InquiryFragment
    val isRequired: Boolean
    val inquiry: Inquiry

    constructor(fragment: InquiryFragment, isRequired: Boolean, inquiry: Inquiry) {
        this.fragment = fragment
        this.isRequired = isRequired
        this.inquiry = inquiry
    }

    override fun onClick(v: View) {
        // Null when the adapter or its user list is absent, or when no user is selected; only the
        // first selected user counts.
        val selectedUser =
            fragment.participantAdapter?.users?.find { s -> s.selected }

        if (isRequired && selectedUser == null) {
            val rootView = fragment.requireView()
            AppSnackbar.make(
                rootView,
                rootView.resources.getText(R.string.select_a_user),
                0
            )
                .show()
            return
        }
        CollectionThrows.findNavController(fragment).navigateSafely(
            R.id.RepFragment,
            bundleOf(
                Pair2("thread_id", selectedUser?.id ?: inquiry.request?.threadId)
            )
        )
    }
}
