/*
 * Wraps StoryViewBinding.inflate as a plain function value and passes the inflater, parent and
 * attach flag straight through.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.StoryViewBinding

object ActivityStoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> StoryViewBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StoryViewBinding =
        StoryViewBinding.inflate(inflater, parent, attachToParent)
}
