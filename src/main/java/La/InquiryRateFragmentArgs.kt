// Joins app.ui.InquiryRateFragmentArgs (thread_id of the rating sheet).
package La

typealias InquiryRateFragmentArgs = app.ui.InquiryRateFragmentArgs
