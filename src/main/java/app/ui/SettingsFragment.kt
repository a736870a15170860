/*
 * Handles taps on the communication screen's cards. Each card is routed by its view id to an
 * action: rating or sharing the app, opening the support activity, opening fixed pages in a
 * browser, or opening a social-media page. The fragment registers itself as every card's click
 * listener after the view is created.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.browser.Browser
import app.util.AppActions
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.SupportActivity
import ir.soldevia.hami.databinding.FragmentCommunicationBinding

@AndroidEntryPoint
class SettingsFragment : BaseBindingFragment<FragmentCommunicationBinding>(CommunicationBindingInflater), View.OnClickListener {

    override fun onClick(view: View?) {
        when (view?.id) {
            // Rating runs only while the fragment is attached to an activity; otherwise the tap is
            // ignored.
            R.id.card3 -> {
                if (activity != null) {
                    AppActions.rateApp(requireContext())
                }
            }
            R.id.card8 -> startActivity(Intent(activity, SupportActivity::class.java))
            R.id.card5 -> AppActions.shareApp(requireContext())
            R.id.card6 -> Browser.openUrl(requireContext(), "https://app-site.example/api/privacy")
            R.id.card1 -> Browser.openUrl(requireContext(), "https://app-site.example/api/aboutUs")
            R.id.card7 -> Browser.openUrl(requireContext(), "https://app-site.example")
            // The intent is limited to one package, so on devices without that app startActivity
            // throws, and the catch falls back to a browser.
            R.id.card4 -> {
                val context = requireContext()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/sample.page"))
                intent.setPackage("com.instagram.android")
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Instagram app missing: open the page in a browser instead
                    Browser.openUrl(context, context.getString(R.string.instagram_page_url))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These calls must follow super.onViewCreated, because the binding has to exist before its
        // cards can be read.
        binding.card6.setOnClickListener(this)
        binding.card8.setOnClickListener(this)
        binding.card1.setOnClickListener(this)
        binding.card7.setOnClickListener(this)
        binding.card4.setOnClickListener(this)
        binding.card2.setOnClickListener(this)
        binding.card3.setOnClickListener(this)
        binding.card2.setOnClickListener(this)
        binding.card5.setOnClickListener(this)
    }
}
