/*
 * A story callback that ignores its model, index and type arguments.
 */
package app.ui

import ir.soldevia.hami.model.StoryModel

class StoryTypeCallback : (StoryModel, Int, String) -> Unit {
    override fun invoke(model: StoryModel, index: Int, type: String) {
        // Intentionally does nothing.
    }

}
