package actions

import app.misc.BrowserHelper
import androidx.fragment.app.Fragment

/**
 * The action of a link in a screen's text; [kind] picks the screen ([target]). Kind 16: the terms
 * link of the signup form opens the site's terms page in the browser.
 */
class LinkAction(val kind: Int, val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 16 is the only kind handled, and any other kind throws, so a new link kind
            // needs its own branch here.
            16 -> {
                // The signup screen (SignupFragment); only its context is needed.
                val fragment = target as Fragment
                // requireContext throws once the fragment is no longer attached.
                BrowserHelper.openUrl(fragment.requireContext(), TERMS_URL)
            }
            else -> throw IllegalArgumentException("No link action of kind $kind")
        }
    }

    companion object {
        /** The site's page with its rules and privacy terms (as the settings screen opens it). */
        const val TERMS_URL = "https://app-site.example/api/privacy"
    }
}
