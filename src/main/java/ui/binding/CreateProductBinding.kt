// Joins ui.binding.FragmentCreateProductBinding (the product form's binding) under the name the
// form's observers cast to.
package ui.binding

/**
 * Both names denote one type, so either works in casts and parameters.
 */
typealias CreateProductBinding = FragmentCreateProductBinding
