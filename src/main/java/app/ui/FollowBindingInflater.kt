/*
 * Inflates the follow fragment layout into a binding that holds its root, tab layout and view
 * pager, with the same three-argument shape as a view-binding inflate function.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import ir.soldevia.hami.R
import ui.binding.FragmentFollowBinding

object FollowBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFollowBinding
{
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFollowBinding {
        // Inflated without attaching so that the returned view is the layout root; when
        // attachToParent is true it is added by hand, and a null parent then throws.
        val view = inflater.inflate(R.layout.fragment_follow, parent, false)
        if (attachToParent) parent!!.addView(view)
        // The root must be a FrameLayout, and either missing child throws a NullPointerException
        // that names its id.
        return (view as FrameLayout).let {
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                ?: throw NullPointerException("Missing required view with ID: " +
                    view.resources.getResourceName(R.id.tabLayout))
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                ?: throw NullPointerException("Missing required view with ID: " +
                    view.resources.getResourceName(R.id.viewPager))
            FragmentFollowBinding(
                it,
                tabLayout,
                viewPager)
        }
    }
}
