/*
 * Wraps a list of SelectionItem values under a single data property.
 */
package ir.soldevia.hami.model

data class SelectionContainer(val data: List<SelectionItem>)
