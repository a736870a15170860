// Joins ui.binding.FragmentInquiryRateBinding (the inquiry rating sheet's binding).
package Ia

typealias FragmentInquiryRateBinding = ui.binding.FragmentInquiryRateBinding
