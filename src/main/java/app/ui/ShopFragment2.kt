/*
 * Shows the user's shop summary (name, credit, market, publish status and verification) and routes
 * its buttons to navigation destinations. Views are filled once from user by _set_up_views, and
 * then the activity-scoped ProfileViewModel's myUser data refreshes only the shop name on each
 * successful result. All clicks go through the single onClick, keyed on view id.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import ui.binding.FragmentShopBinding
import bundles.BundleBuilder
import compat.ContextCompatHelper
import dagger.hilt.android.AndroidEntryPoint
import extensions.navigateSafely
import helpers.FragmentHelper
import java.text.NumberFormat
import app.chat.state.ProfileViewModel

@AndroidEntryPoint
class ShopFragment2 : BaseBindingFragment2<FragmentShopBinding>(
    ShopBindingInflater
),
    View.OnClickListener {

    /**
     * activityViewModels scopes this to the host activity, so other fragments in that activity see
     * the same instance and its myUser data.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.optionButton.setOnClickListener(this)
        binding.menuButton.setOnClickListener(this)
        binding.publishedOnlyButton.setOnClickListener(this)
        binding.publishedLinkedButton.setOnClickListener(this)
        binding.disabledButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        _set_up_views()
        // Loading is hidden on every emission, including null ones; a null result stops there, and
        // an unsuccessful one leaves the fields as _set_up_views left them.
        viewModel.myUser.observe(viewLifecycleOwner) { res ->
            hideLoading()

            if (res.isNull) return@observe
            else if (res.success) {
                res.data.let { user ->
                    val txt = binding.shopNameText
                    txt.text = user.shop?.name
                }
            }
        }
    }

    private fun _set_up_views() {
        binding.run {
            val shop = user.shop
            shopNameText.text = shop?.name

            // enable or disable controls and other views
            val isPublished = shop?.status == "publish"
            // A null shop or any status other than publish leaves both publish buttons disabled,
            // and the second button copies the first, so this line must run first.
            publishedOnlyButton.isEnabled = isPublished
            publishedLinkedButton.isEnabled = publishedOnlyButton.isEnabled
            disabledView.isEnabled = false
            disabledButton.isEnabled = false
            disabledLabel.isEnabled = false
            disabledLabel.setText(2132017301)

            // Set user credit
            val userCredit = user.credit
            // Uses default-locale formatting with grouping, so a credit of 1234567 shows as
            // 1,234,567 in an English locale, followed by a space and a string resource.
            val nf: NumberFormat = NumberFormat.getInstance()
            val persian = nf.format(userCredit).toString() + " " + getString(2132018155)
            creditText.text = persian

            // Set shop market, status, and verification
            marketText.text = shop?.market?.name
            // A null shop, a null status or an unknown status falls to the else branch, and the
            // color below uses the same fallback for those cases.
            val shopStatusText = when (shop?.status) {
                "publish" -> 2132017725
                "draft" -> 2132017345
                "rejected" -> 2132017459
                else -> 2132017697
            }
            statusText.text = getString(shopStatusText)

            val shopStatusColor = when (shop?.status) {
                "publish" -> ContextCompatHelper.getColor(requireContext(), 2131099881)
                "draft", "rejected" -> ContextCompatHelper.getColor(requireContext(), 2131100832)
                else -> ContextCompatHelper.getColor(requireContext(), 2131100773)
            }
            statusText.setTextColor(shopStatusColor)

            val verifyTextRes = when (shop?.verify) {
                "pending" -> 2132017697
                "complete" -> 2132017324
                "rejected" -> 2132017459
                else -> 2132017799
            }
            // if expiration is available, show it in the string
            var verifyText = getString(verifyTextRes)
            // Only a non-empty expiry is appended, so a value V turns the label into the label
            // plus " (V)".
            if (!shop?.verifyExpired.isNullOrEmpty()) {
                verifyText += " (${shop?.verifyExpired})"
            }
            verificationText.text = verifyText

            val verifyColor = when (shop?.verify) {
                "complete" -> ContextCompatHelper.getColor(requireContext(), 2131099881)
                "rejected" -> ContextCompatHelper.getColor(requireContext(), 2131100832)
                "pending" -> ContextCompatHelper.getColor(requireContext(), 2131100773)
                else -> verificationText.currentTextColor // keep the current text color
            }
            verificationText.setTextColor(verifyColor)
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            2131363354 -> {
                // Passes the user id, the shop name and whether verification is complete as a
                // Boolean, so verify is true only for "complete".
                FragmentHelper.findNavController(this).navigate(
                    2131362969,
                    BundleBuilder(
                        Pair("id", user.id),
                        Pair("name", user.shop?.name),
                        Pair("verify", user.shop?.verify == "complete")
                    ),
                    null
                )
            }

            2131362725 -> {
                FragmentHelper.findNavController(this).navigateSafely(2131361903)
            }

            2131362730 -> {
                FragmentHelper.findNavController(this).navigateSafely(2131361906)
            }

            // Both ids open the same destination with the shop id, which is null when the user has
            // no shop.
            2131362726, 2131362722 -> {
                FragmentHelper.findNavController(this).navigateSafely(
                    2131361876,
                    BundleBuilder(
                        Pair("id", user.shop?.id),
                        Pair("title", getString(2132017369))
                    )
                )
            }

            2131363444 -> {
                FragmentHelper.findNavController(this).navigateSafely(2131361905)
            }
        }
    }
}
