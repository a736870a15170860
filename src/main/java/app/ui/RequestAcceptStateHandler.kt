/*
 * Reacts to Resource states for a RequestAcceptFragment, in one of two modes chosen at
 * construction. Mode 0 handles loading an inquiry: it toggles the progress bar and content
 * visibility and fills name, gender, district, price and rating fields from the loaded user. Any
 * other mode handles the accept action: it drives the fragment's progress dialog, reports errors
 * in a Snackbar, and on success shows the returned message, records an accept result and leaves
 * the screen.
 */
package app.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.data.Error
import app.data.Loading
import app.data.Resource
import app.data.Success
import app.misc.setLeftIcon
import app.misc.setPreviousResult
import app.misc.setRightIcon
import app.util.showMessage
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.RequestAcceptFragment
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.InquiryRequest
import java.text.NumberFormat

class RequestAcceptStateHandler(
    private val fragment: RequestAcceptFragment,
    private val mode: Int
) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        when (mode) {
            // Result of loading the inquiry details
            0 -> {
                if (resource is Success) {
                    fragment.hideProgressBar()
                    fragment.binding.content.visibility = View.VISIBLE
                    // A null payload, or an inquiry without user data, leaves the content visible
                    // but unfilled.
                    val inquiry = resource.data as InquiryRequest?
                    if (inquiry != null) {
                        val user = inquiry.data
                        if (user != null) {
                            fragment.amount = inquiry.amount
                            fragment.binding.nameText.text = user.name
                            // Any gender value other than exactly "male", including null, shows
                            // the female label.
                            fragment.binding.genderText.text =
                                fragment.getString(if (user.gender == "male") R.string.male else R.string.female)
                            fragment.binding.districtText.text = user.district
                            // NumberFormat.getInstance() uses the default locale, so 1500000
                            // becomes 1,500,000 in a US English locale and uses other separators
                            // elsewhere.
                            val formattedAmount = NumberFormat.getInstance().format(fragment.amount.toLong())
                            fragment.binding.textView.text = fragment.getString(R.string.price_format, formattedAmount)
                            fragment.binding.ratingText.setLeftIcon(R.drawable.ic_star, R.color.yellow)
                            fragment.binding.ratingText.text = user.rates.toString()
                            fragment.binding.ratingCountText.text =
                                fragment.getString(R.string.rating_count_format, user.ratesCount.toString())
                            // Only the exact string "complete" adds the verified icon; this branch
                            // never removes one.
                            if (user.verify == "complete") {
                                fragment.binding.nameText.setRightIcon(R.dimen.verified_icon_size)
                            }
                        }
                    }
                } else if (resource is Error) {
                    fragment.showError(false)
                } else {
                    // This covers Loading and any other state: the progress bar shows, while
                    // INVISIBLE keeps the content's space in the layout.
                    fragment.setLoadingState(true)
                    fragment.binding.content.visibility = View.INVISIBLE
                }
            }
            // Result of accepting the request
            else -> {
                when (resource) {
                    is Success -> {
                        fragment.progressDialog.dismiss()

                        // A null payload dismisses the dialog but keeps the user on this screen
                        // with no message.
                        resource.data?.let {
                            // The cast assumes the success payload is an Empty; any other type
                            // throws ClassCastException here.
                            MyApp.instance.showMessage((it as Empty).message)
                            fragment.setPreviousResult(true, "accept")
                            fragment.findNavController().popBackStack()
                        }
                    }
                    is Error -> {
                        // The message is shown only when it is non-null and non-empty; the dialog
                        // is dismissed either way.
                        if (resource.message.isNullOrEmpty().not())
                            Snackbar.make(fragment.requireView(), resource.message!!, Snackbar.LENGTH_LONG)
                                .show()

                        fragment.progressDialog.dismiss()
                    }
                    is Loading -> {
                        // Loading shows the dialog; any state other than Success, Error and
                        // Loading is ignored in this mode.
                        fragment.progressDialog.show()
                    }
                    else -> {}
                }
            }
        }
    }

}
