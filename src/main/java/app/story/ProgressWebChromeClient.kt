/*
 * Shows a WebViewActivity page's load progress, from 0 to 100, on its progress bar, and hides the
 * bar only when progress is exactly 100.
 */
package app.story

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import ir.soldevia.hami.activity.WebViewActivity
import ui.binding.WebPageBinding

class ProgressWebChromeClient(val activity: WebViewActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val binding = activity.binding as WebPageBinding
        binding.progressBar.progress = newProgress
        binding.progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
    }
}
