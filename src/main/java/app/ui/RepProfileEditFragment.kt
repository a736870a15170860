/*
 * Option screen whose single handled click unfollows the user in userId through the API. It shows
 * the profile fragment's progress dialog first, hands the response to a RepProfileCallback for
 * that fragment, then dismisses itself.
 */
package app.ui

import android.os.Bundle
import android.view.View
import app.network2.ApiClient
import ui.binding.FragmentFollowOptionBinding as FollowOptionBinding
import ir.soldevia.hami.fragment.RepProfileFragment

class RepProfileEditFragment : BaseBindingFragment<FollowOptionBinding>(
    inflate = FollowOptionBindingInflater::invoke
),
    View.OnClickListener {

    @JvmField
    var profileFragment: RepProfileFragment? = null

    @JvmField
    var title: String? = null

    @JvmField
    var userId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.unFollow.setOnClickListener(this)
        binding.optionToolBarText.text = title
    }

    override fun onClick(v: View) {
        if (v.id != 2131363305) return
        // Without a fragment manager the click returns before dismiss, while a null
        // profileFragment still dismisses but sends no request.
        if (fragmentManager == null) return

        profileFragment?.let { fragment ->
            val resId = userId
            fragment.progressDialog.show()
            ApiClient.getService().unfollowUser(resId).enqueue(RepProfileCallback(fragment))
        }
        dismiss()
    }
}
