/*
 * Dispatches on opcode and casts target and payload to the types that branch expects, so a
 * mismatched pair throws ClassCastException. Any opcode other than 9 or 12 does nothing. Opcode 9
 * hides a splash screen's view and icon, then plays the activity's first child as a Lottie
 * animation. Opcode 12 marks a header adapter as long-pressed and shows a list dialog whose item
 * clicks go to a DeleteClickListener bound to the pressed holder.
 */
package app.ixbevio.callbacks

import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DeleteClickListener
import app.callbacks.HeaderAdapter
import app.dialog.AlertDialogBuilder
import com.airbnb.lottie.LottieAnimationView
import ir.soldevia.hami.activity.SplashScreenActivity

// Runs one of several small tasks, chosen by opcode.
class PlayerTaskRunnable(
    val opcode: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (opcode) {
            9 -> {
                val defaultNotice = SplashScreenActivity.DEFAULT_LAST_NOTICE
                val view = target as SplashScreenViewProvider
                val activity = payload as SplashScreenActivity
                view.view.alpha = 0.0f
                view.iconView.alpha = 0.0f
                val animationView = activity.binding.firstChild as LottieAnimationView
                animationView.playAnimation()
            }
            12 -> {
                val adapter = target as HeaderAdapter
                val holder = payload as RecyclerView.ViewHolder
                adapter.longPressed = true
                val dialog = AlertDialogBuilder(adapter.activity)
                dialog.setItems(2130903048, DeleteClickListener(1, adapter, holder))
                dialog.show()
            }
        }
    }
}
