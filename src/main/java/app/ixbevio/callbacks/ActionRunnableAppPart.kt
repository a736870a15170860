/*
 * Runs one small UI or callback action chosen by an integer code, casting the single target to the
 * type that code expects. A code with no branch does nothing. The codes do not share any state.
 */
package app.ixbevio.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.callbacks.FrameImageHolder
import app.misc.ToastHelper
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.activity.FilterActivity
import ir.soldevia.hami.view.ExpandableTextView
import org.json.JSONException
import org.json.JSONObject

class ActionRunnable constructor(
	val code: Int,
	val target: Any?
) : Runnable {

	/**
	 * Wraps a lambda as code 14, so run() only invokes it and drops its result.
	 */
	constructor(action: () -> Any?) : this(14, action)
	
	override fun run() {
		when(code) {
			5 -> (target as FilterActivity) .let {
				it.binding.tabLayout.setScrollPosition(0, 0.0F, true, true)
			}
			7 -> (target as FrameImageHolder).imageView.visibility = View.INVISIBLE
			10 -> (target as EditText).let {
				val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
			}
			14 -> with(target as () -> Any?) {
				invoke()
			}
			15 -> (target as JSONObject).let {
				try {
					// When "errors" is present, the first entry of its first key's array is shown.
					// For example, {"errors":{"email":["Invalid"]}} toasts "Invalid". Otherwise
					// "message" is used. Any JSONException is swallowed, so no toast appears.
					val message = if (it.has("errors")) it.getJSONObject("errors").run {
						getJSONArray(keys().next())
							.getString(0)
					} else it.getString("message")
					ToastHelper.makeLongTextToast(MyApp.instance, message)
						.show()
				} catch (_: JSONException) { }
			}
			22 -> (target as ExpandableTextView) .let {
				// The margin is the view's height minus its inner text view's height. For example,
				// 120 - 80 = 40. The text view must be non-null, or !! throws.
				it.marginBetweenTextAndBottom = it.height - it.textView!!.height
			}
		}
	}
}
