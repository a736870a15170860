/*
 * Exposes the generated binding's inflate call as a three-argument function, so code that takes an
 * inflater function can build a StoryMediaBinding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.StoryMediaBinding

/** Inflates the add-to-story sheet for StoryMediaFragment. */
object StoryMediaInflater : (LayoutInflater, ViewGroup?, Boolean) -> StoryMediaBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StoryMediaBinding =
        StoryMediaBinding.inflate(inflater, parent, attachToParent)
}
