/*
 * Describes a tree node whose children list nests further items, and implements Serializable for
 * Java object serialization.
 */
package ir.soldevia.hami.model

import java.io.Serializable

data class SelectionItem(
    val id: String = "",
    val name: String = "",
    val parentId: String? = null,
    val children: List<SelectionItem>? = null,
    val extra: Extra? = null,
    val type: String? = null
) : Serializable
