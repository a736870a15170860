// Joins app.ui.InquiryRateStoreSupplier (store, extras, factory and arguments of the rating sheet).
package La

typealias InquiryRateStoreSupplier = app.ui.InquiryRateStoreSupplier
