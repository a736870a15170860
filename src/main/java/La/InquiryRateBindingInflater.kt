// Joins app.ui.InquiryRateBindingInflater: the name stands for its single instance.
package La

val InquiryRateBindingInflater: app.ui.InquiryRateBindingInflater
    get() = app.ui.InquiryRateBindingInflater.instance
