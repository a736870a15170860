package app.ui

import app.chat.state.ProfileViewModel
import ir.soldevia.hami.fragment.MyInquiryFragment

// The inquiry list screen's members that its loaders and observers (MyInquiryLoadSuspend2,
// MyInquiryObserver) read, under the names their code uses.

/** The view model that pages the user's inquiries. */
val MyInquiryFragment.inquiryViewModel: ProfileViewModel
    get() = inquiryListModel

/** The search text of the inquiry list. */
var MyInquiryFragment.query: String?
    get() = searchQuery
    set(value) {
        searchQuery = value
    }
