/*
 * Support screen whose click listener turns button taps into implicit intents: a prefilled dialer,
 * the Instagram app profile, or an email chooser. A missing target app is handled differently per
 * action: the dial intent ignores it silently, Instagram shows a toast, and email goes through a
 * system chooser. `onCreate` attaches layout-time actions to several views, sets a fixed version
 * label and wires the listener to four buttons.
 */
package ir.soldevia.hami.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.story.ActivityInjector
import app.story.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.SupportBinding
import app.misc.ToastHelper
import android.widget.Toast
import ir.soldevia.hami.R
import app.ui2.GlobalLayoutAction
import app.misc.MediaUtils

@AndroidEntryPoint
class SupportActivity: BaseActivity<SupportBinding>(), View.OnClickListener {

    init {
        // Same registration as the story screen, with 10 as the second argument.
        addOnContextAvailableListener(ActivityInjector(this, 10))
    }

    override fun createBinding(): SupportBinding {
        return SupportBinding.inflate(layoutInflater)
    }

    override fun getTitleValue(): Any = R.string.text_1000


    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_dial -> {
                // `ACTION_DIAL` only opens the dialer with the number filled in, so no call
                // permission is needed.
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "09000000000", null))
                try {
                    startActivity(callIntent)
                } catch (ignored: ActivityNotFoundException) {
                    // No dialer app is available on this device.
                }
            }
            R.id.btn_instagram -> {
                val userName = "example.page"
                val uri = Uri.parse("http://instagram.com/_u/" + userName)
                val likeIng = Intent(Intent.ACTION_VIEW, uri)
                // Pinning the package keeps the link out of browsers; if the app is not installed,
                // `startActivity` throws and a toast is shown instead.
                likeIng.setPackage("com.instagram.android")
                try {
                    startActivity(likeIng)
                } catch (ignored: ActivityNotFoundException) {
                    ToastHelper.makeToast(Toast.LENGTH_SHORT, this, getString(R.string.not_install_i)).show()
                }
            }
            // Both ids open the same email action.
            R.id.btn_email,
            R.id.btn_support -> {
                // `ACTION_SENDTO` with a `mailto:` URI limits handlers to email apps, and
                // `Uri.encode` escapes the address before parsing.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                val uriText = "mailto:" + Uri.encode("support@mail.example")

                emailIntent.data = Uri.parse(uriText)
                val chooser = Intent.createChooser(emailIntent, "ارسال ایمیل با ...")
                startActivity(chooser)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val logoImage = binding.logoImage
        // `logoImage`, `supportButton` and `titleText` each get a `GlobalLayoutAction` bound to
        // their own view, while the other three views go through `MediaUtils.runOnNextLayout`.
        logoImage.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(3, logoImage))
        MediaUtils.runOnNextLayout(binding.emailButton)
        MediaUtils.runOnNextLayout(binding.instagramButton)
        val supportButton = binding.supportButton
        supportButton.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(1, supportButton))
        MediaUtils.runOnNextLayout(binding.contentLayout)
        val titleText = binding.titleText
        titleText.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(1, titleText))
        binding.versionText.text = "نسخه 1.0.0"
        binding.emailButton.setOnClickListener(this)
        binding.dialButton.setOnClickListener(this)
        binding.instagramButton.setOnClickListener(this)
        binding.supportButton.setOnClickListener(this)
    }
}
