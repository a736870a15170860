// Joins ui.binding.FragmentRequestAcceptBinding (the request-accept sheet's binding, built by app.ui.RequestAcceptBindingInflater).
package ui.binding

/**
 * A second name for the same binding type, not a wrapper, so both names accept the same instances.
 */
typealias RequestAcceptBinding = FragmentRequestAcceptBinding
