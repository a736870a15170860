/*
 * Pairs a StoryModel list, empty by default, with required Paginate metadata.
 */
package ir.soldevia.hami.model

data class StoryContainer(
    val data: List<StoryModel> = emptyList(),
    val meta: Paginate
)
