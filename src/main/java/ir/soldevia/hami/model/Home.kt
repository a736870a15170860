/*
 * Groups category and slide lists, each defaulting to an empty list when not given.
 */
package ir.soldevia.hami.model

data class Home(
    val categories: List<CategoryModel> = emptyList(),
    val slides: List<SlideModel> = emptyList()
)
