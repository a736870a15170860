package app.ui

import android.os.Bundle
import android.view.View
import api.ApiHolder
import ui.binding.FollowOptionBinding
import ir.soldevia.hami.fragment.RepProfileFragment

/**
 * Bottom option sheet that hands its action back to the profile fragment that opened it.
 */
class RepProfileEditFragment : BaseBindingFragment<FollowOptionBinding>(
    inflater = FollowOptionBindingInflater
),
    View.OnClickListener {

    @JvmField
    var profileFragment: RepProfileFragment? = null

    @JvmField
    var title: String? = null

    @JvmField
    var imageResId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener(this)
        binding.titleText.text = title
    }

    override fun onClick(v: View) {
        // Only the action button ID triggers work; other clicks are ignored without closing.
        if (v.id != 2131363305) return
        // Returns while detached, so no request is started and close is not called.
        if (fragmentManager == null) return

        // With no profile fragment set, nothing is fetched but the sheet still closes.
        profileFragment?.let { fragment ->
            val client = ApiHolder.client
            val resId = imageResId
            // The dialog is shown before enqueueing; RepProfileCallback receives the fragment.
            fragment.loadingDialog.show()
            com.bumptech.glide.d_2.s().fetchById(resId).enqueue(RepProfileCallback(fragment))
        }
        close()
    }
}
