// Joins ui.binding.FragmentReportUserBinding (the user report form: formLayout, report button, successLayout).
package ir.soldevia.hami.databinding

/**
 * An alias, not a subclass, so a binding of either name is the same object.
 */
typealias FragmentReportUserBinding = ui.binding.FragmentReportUserBinding
