// Joins ui.binding.CreateInquiryBinding (the create-inquiry form's binding).
package app.databinding

/**
 * Another name for the same type; either name can be used interchangeably.
 */
typealias FragmentCreateInquiryBinding = ui.binding.CreateInquiryBinding
