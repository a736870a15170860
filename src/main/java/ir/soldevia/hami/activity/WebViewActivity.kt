/*
 * Loads the URL from the "link" extra into a WebView with JavaScript and DOM storage enabled, and
 * sends the current user's token as a Bearer Authorization header. The title comes from the
 * "title" extra, or is empty. Back first moves through the WebView's history and leaves the
 * activity only when there is none.
 */
package ir.soldevia.hami.activity

import androidx.viewbinding.ViewBindings
import app.story.ActivityInjector
import app.story.BaseActivity
import app.story.ProgressWebChromeClient
import ui.binding.WebPageBinding
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.MyApp
import java.util.HashMap

@AndroidEntryPoint
class WebViewActivity : BaseActivity<WebPageBinding>() {

    init {
        // Registered in the constructor so it is in place before super.onCreate signals that the
        // context is available.
        addOnContextAvailableListener(ActivityInjector(this, 11))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent.getStringExtra("link")
        (binding as WebPageBinding).webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        (binding as WebPageBinding).webView.webViewClient = WebViewClient()
        (binding as WebPageBinding).webView.settings.javaScriptEnabled = true
        (binding as WebPageBinding).webView.settings.domStorageEnabled = true
        val headerMap = HashMap<String, String>()
        // With no token, the header holds just the prefix. The map applies only to this loadUrl
        // call, not to later in-page navigations.
        headerMap["Authorization"] = "Bearer " + (MyApp.currentUser.token ?: "")
        (binding as WebPageBinding).webView.loadUrl(link!!, headerMap)
        (binding as WebPageBinding).webView.webChromeClient = ProgressWebChromeClient(this)
    }

    /**
     * Same pattern as the other bindings: the first required view that is missing is named in the
     * exception.
     */
    override fun createBinding(): WebPageBinding {
        val view = layoutInflater.inflate(2131558452, null, false)
        var missingId = 2131362974
        val progressBar = ViewBindings.findChildViewById<View>(view, 2131362974) as ProgressBar?
        if (progressBar != null) {
            missingId = 2131363527
            val webView = ViewBindings.findChildViewById<View>(view, 2131363527) as WebView?
            if (webView != null) {
                return WebPageBinding(view as ConstraintLayout, progressBar, webView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getTitleValue(): Any {
        return intent.getStringExtra("title") ?: ""
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // On API 25 and below, the override configuration is dropped and super is not called.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onBackPressed() {
        if ((binding as WebPageBinding).webView.canGoBack())
            (binding as WebPageBinding).webView.goBack()
        else super.onBackPressed()
    }
}
