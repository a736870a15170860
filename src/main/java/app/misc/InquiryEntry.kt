package app.misc

import ir.soldevia.hami.model.Inquiry

/** One inquiry opened on the inquiry screen, as kept in ProfileViewModel.inquiries. */
data class InquiryEntry(val inquiry: Inquiry)
