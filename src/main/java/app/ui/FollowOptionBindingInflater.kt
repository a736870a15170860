/*
 * Inflates a layout from its raw resource ID and attaches it to p1 only when p2 is true. It then
 * checks four child views by ID and wraps the root and three of those views in a
 * FragmentFollowOptionBinding; any missing child aborts with a NullPointerException naming it.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ir.soldevia.hami.R
import kotlin.jvm.functions.Function3
import ui.binding.FragmentFollowOptionBinding
import views.ViewLookup

internal object FollowOptionBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentFollowOptionBinding> {
  override operator fun invoke(
    p0: LayoutInflater,
    p1: ViewGroup?,
    p2: Boolean,
  ): FragmentFollowOptionBinding {
    // attachToRoot is false so that attaching is decided just below; with p2 true, p1 must be
    // non-null or the !! throws.
    val root = p0.inflate(2131558516, p1, false)
    if (p2) {
      p1!!.addView(root)

    }
    // Each also block writes its ID here before the lookup, so a failure message names the view
    // that was searched.
    var id: Int
    val followOption = ViewLookup.findChildViewById(root, R.id.followOption.also { id = it
        })?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // The toolbar must exist as a Toolbar, but it is not part of the binding.
    ViewLookup.findChildViewById(root, R.id.optionToolBar.also { id = it
        }) as Toolbar? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val optionToolBarText = ViewLookup.findChildViewById(root, R.id.optionToolBarText.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val unFollow = ViewLookup.findChildViewById(root, R.id.unFollow.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    return FragmentFollowOptionBinding(root as LinearLayout, followOption, optionToolBarText, unFollow)
  }
}
