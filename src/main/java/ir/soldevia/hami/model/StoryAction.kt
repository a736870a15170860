/*
 * Wraps a single StoryModel in a field named data.
 */
package ir.soldevia.hami.model

data class StoryAction(val data: StoryModel)
