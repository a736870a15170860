// Joins ui.binding.FragmentCommunicationBinding (the communication screen's cards, fragment_communication).
package ir.soldevia.hami.databinding

/**
 * An alias, not a new type: both names are the same class.
 */
typealias FragmentCommunicationBinding = ui.binding.FragmentCommunicationBinding
