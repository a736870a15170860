/*
 * Handles the shop screen's value streams, and each instance serves one mode. Mode 0 takes the
 * result of submitting the shop: on success it puts the returned shop on the user, shows the
 * server's message and leaves the screen. Mode 1 takes a bundle from a selection step and fills
 * the gender, market or category field, with the visible label in the text and the value in the
 * view's tag. Other modes take an existing shop: they fill the form and load its three images, and
 * they disable the editable views once the shop is published.
 */
package app.ui

import android.os.Bundle
import android.view.View
import app.format.SelectionFormatter
import app.misc.ToastHelper
import app.state.Error
import app.state.Resource
import app.state.Success
import ir.soldevia.hami.R
import ui.binding.CreateShopBinding
import ir.soldevia.hami.fragment.CreateShopFragment
import ir.soldevia.hami.model.ShopAction

class CreateShopObserver(
    val fragment: CreateShopFragment,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val p = fragment
        when (mode) {
            0 -> {
                // Only Success and Error are told apart; any other value, including null, shows
                // the progress dialog.
                val resource = value as Resource<*>?
                if (resource is Success) {
                    p.progressDialog.dismiss()
                    val action = resource.data as ShopAction?
                    if (action != null) {
                        val data1 = action.data
                        if (data1 != null) {
                            // The user is rebuilt with copy so that only the shop changes, and the
                            // result is passed on together with the flag false.
                            p.viewModel.updateUser(
                                p.user.copy(
                                    shop = data1
                                ),
                                false
                            )
                            // An empty text is shown when the server sends no message.
                            ToastHelper.fromText(
                                p.requireContext(),
                                (resource.data as ShopAction).message ?: ""
                            ).show()
                            // The screen is left only when a shop came back; a success without
                            // shop data dismisses the dialog but keeps the form open.
                            androidx.navigation.fragment.NavHostFragment.findNavController(p).popBackStack()
                        }
                    }
                } else if (resource is Error) {
                    ToastHelper.fromText(p.requireContext(), resource.message ?: "").show()
                    p.progressDialog.dismiss()
                } else {
                    p.progressDialog.show()
                }
                return
            }

            1 -> {
                val resources = value as Bundle
                // The bundle is read under the keys selected, values and type, and a missing
                // selected list becomes an empty list.
                val list = resources.getStringArrayList("selected")
                val values = (list ?: emptyList<String>()).toList()
                // Calling toString on a missing label gives the text null rather than failing.
                val selectedValue = resources.getString("values").toString()
                // A missing or unknown type changes no field. Gender and market keep only the
                // first selected value as their tag, so they need at least one value. Category
                // joins every value with the default separator, so [3, 7] becomes "3, 7".
                when (resources.getString("type")) {
                    "gender" -> {
                        (p.binding as CreateShopBinding).genderInput.setText(selectedValue)
                        (p.binding as CreateShopBinding).genderInput.setTag(values.first())
                    }

                    "market" -> {
                        (p.binding as CreateShopBinding).marketInput.setText(selectedValue)
                        (p.binding as CreateShopBinding).marketInput.setTag(values.first())
                    }

                    "category" -> {
                        (p.binding as CreateShopBinding).categoryInput.setText(selectedValue)
                        (p.binding as CreateShopBinding).categoryInput.setTag(values.joinToString())
                    }
                }
                return
            }
            else -> {
                // The split between success and error is the same as in mode 0, but while loading,
                // the form and submit button are hidden and the fragment's own loading state is
                // used instead of a dialog.
                val resource = value as Resource<*>?
                if (resource is Success) {
                    p.hideProgress()
                    val action = resource.data as ShopAction?
                    if (action != null) {
                        val data1 = action.data
                        if (data1 != null) {
                            (p.binding as CreateShopBinding).scrollView.setVisibility(View.VISIBLE)
                            (p.binding as CreateShopBinding).submitButton.setVisibility(View.VISIBLE)
                            // The status label depends on the status of the user's cached shop,
                            // not on the shop that just loaded, and it is hidden when that status
                            // is null or empty.
                            val status = p.user.shop?.status
                            (p.binding as CreateShopBinding).statusText.setVisibility(
                                if (!status.isNullOrEmpty()) View.VISIBLE else View.GONE
                            )
                            // A published shop can no longer be edited
                            if (listOf<String>("publish").contains(data1.status)) {
                                // The status must equal publish exactly; any other status leaves
                                // all of these views enabled.
                                for (view in listOf<View>(
                                    (p.binding as CreateShopBinding).shopNameLayout,
                                    (p.binding as CreateShopBinding).fullNameLayout,
                                    (p.binding as CreateShopBinding).genderInput,
                                    (p.binding as CreateShopBinding).marketLayout,
                                    (p.binding as CreateShopBinding).cardImage,
                                    (p.binding as CreateShopBinding).licenceImage,
                                    (p.binding as CreateShopBinding).imagesCard,
                                    (p.binding as CreateShopBinding).categoryLayout
                                )) {
                                    view.setEnabled(false)
                                }
                            }
                            // Each stored image reference is loaded into its matching preview
                            // view.
                            p.loadImage(data1.nationalCard, (p.binding as CreateShopBinding).cardImage)
                            p.loadImage(data1.activityPermit, (p.binding as CreateShopBinding).licenceImage)
                            p.loadImage(data1.certificate, (p.binding as CreateShopBinding).certificateImage)
                            (p.binding as CreateShopBinding).shopNameInput.setText(data1.name)
                            (p.binding as CreateShopBinding).fullNameInput.setText(data1.fullName)
                            (p.binding as CreateShopBinding).genderInput.setText(
                                if (data1.gender == "male") p.getString(
                                    R.string.male
                                ) else p.getString(R.string.female)
                            )
                            (p.binding as CreateShopBinding).genderInput.setTag(data1.gender)
                            (p.binding as CreateShopBinding).marketInput.setText(data1.market.name)
                            (p.binding as CreateShopBinding).marketInput.setTag(data1.market.id)
                            // The categories are rendered twice, with SelectionFormatter in two
                            // different modes: once for the visible text and once for the tag.
                            // This matches how mode 1 keeps label and value apart.
                            val item = data1.categories
                            (p.binding as CreateShopBinding).categoryInput.setText(
                                item.joinToString(transform = SelectionFormatter(26))
                            )
                            (p.binding as CreateShopBinding).categoryInput.setTag(
                                item.joinToString(transform = SelectionFormatter(27))
                            )
                        }
                    }
                } else if (resource is Error) {
                    p.hideProgress()
                    // On error the form keeps the visibility set by the loading branch, and only
                    // the loading state is cleared.
                    p.setLoading(false)
                } else {
                    (p.binding as CreateShopBinding).scrollView.setVisibility(View.INVISIBLE)
                    (p.binding as CreateShopBinding).submitButton.setVisibility(View.INVISIBLE)
                    p.setLoading(true)
                }
            }
        }
    }
}
