/*
 * Wraps a list of CategoryModel entries held in its data property.
 */
package ir.soldevia.hami.model

    data class CategoryContainer(
        val data: List<CategoryModel>
    )
