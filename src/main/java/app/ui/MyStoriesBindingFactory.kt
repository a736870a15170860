/*
 * Inflates the my-stories layout into a FragmentMyStoriesBinding and attaches it to the parent
 * only when the boolean flag is set. The root must be a ConstraintLayout holding a RecyclerView
 * with id recyclerview. If that child is missing, it throws a NullPointerException that names the
 * resource id.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ui.binding.FragmentMyStoriesBinding

object MyStoriesBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyStoriesBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, booleanValue: Boolean): FragmentMyStoriesBinding {
        val view_1 = inflater.inflate(R.layout.fragment_my_stories, group, false)
        if (booleanValue) group!!.addView(view_1)
        val recyclerview: RecyclerView? = ViewBindings.findChildViewById(view_1, R.id.recyclerview)
        if (recyclerview == null) {
            val missingId = view_1.resources.getResourceName(R.id.recyclerview)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        return FragmentMyStoriesBinding(view_1 as ConstraintLayout, recyclerview)
    }
}
