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

/**
 * One observer class serves three streams, picked by mode: 0 is the save result, 1 is a picker
 * selection, others are the loaded shop.
 */
class CreateShopObserver(
    val fragment: CreateShopFragment,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val p = fragment
        when (mode) {
            0 -> {
                val resource = value as Resource<*>?
                if (resource is Success) {
                    p.getLoadingDialog().dismiss()
                    val action = resource.data as ShopAction?
                    if (action != null) {
                        val data1 = action.getData()
                        if (data1 != null) {
                            // The cached user gets the returned shop so other screens see it
                            // without reloading.
                            p.accountViewModel.value.updateUser(
                                p.getUser().copy(
                                    shop = data1
                                ),
                                false
                            )
                            ToastHelper.fromText(
                                p.requireContext(),
                                (resource.data as ShopAction).getMessage() ?: ""
                            ).show()
                            // Leaves this screen only after a successful save that returned shop
                            // data.
                            androidx.navigation.fragment.NavHostFragment.findNavController(p).popBackStack()
                        }
                    }
                } else if (resource is Error) {
                    ToastHelper.fromText(p.requireContext(), resource.message ?: "").show()
                    p.getLoadingDialog().dismiss()
                } else {
                    p.getLoadingDialog().show()
                }
                return
            }

            1 -> {
                // Any other value type fails here, since the cast is unchecked only for Resource.
                val resources = value as Bundle
                val list = resources.getStringArrayList("selected")
                val values = (list ?: emptyList<String>()).toList()
                // toString turns a missing value into the text "null" instead of leaving the field
                // empty.
                val selectedValue = resources.getString("values").toString()
                when (resources.getString("type")) {
                    "gender" -> {
                        (p.getBinding() as CreateShopBinding).etGender.setText(selectedValue)
                        (p.getBinding() as CreateShopBinding).etGender.setTag(values.first())
                    }

                    "market" -> {
                        (p.getBinding() as CreateShopBinding).etMarket.setText(selectedValue)
                        (p.getBinding() as CreateShopBinding).etMarket.setTag(values.first())
                    }

                    "category" -> {
                        (p.getBinding() as CreateShopBinding).etCategory.setText(selectedValue)
                        (p.getBinding() as CreateShopBinding).etCategory.setTag(values.joinToString())
                    }
                }
                return
            }
            else -> {
                val resource = value as Resource<*>?
                if (resource is Success) {
                    p.finishLoading()
                    val action = resource.data as ShopAction?
                    if (action != null) {
                        val data1 = action.getData()
                        if (data1 != null) {
                            (p.getBinding() as CreateShopBinding).formContainer.setVisibility(View.VISIBLE)
                            (p.getBinding() as CreateShopBinding).submitButton.setVisibility(View.VISIBLE)
                            // The badge follows the cached user's shop status, which may differ
                            // from the freshly loaded one.
                            val status = p.getUser().shop?.getStatus()
                            (p.getBinding() as CreateShopBinding).statusView.setVisibility(
                                if (!status.isNullOrEmpty()) View.VISIBLE else View.GONE
                            )
                            // A published shop can no longer be edited
                            if (listOf<String>("publish").contains(data1.getStatus())) {
                                // Only these inputs are locked; the certificate image and the
                                // submit button stay usable.
                                for (view in listOf<View>(
                                    (p.getBinding() as CreateShopBinding).nameLayout,
                                    (p.getBinding() as CreateShopBinding).fullNameLayout,
                                    (p.getBinding() as CreateShopBinding).genderLayout,
                                    (p.getBinding() as CreateShopBinding).marketLayout,
                                    (p.getBinding() as CreateShopBinding).ivNationalCard,
                                    (p.getBinding() as CreateShopBinding).ivActivityPermit,
                                    (p.getBinding() as CreateShopBinding).uploadTitle,
                                    (p.getBinding() as CreateShopBinding).categoryLayout
                                )) {
                                    view.setEnabled(false)
                                }
                            }
                            p.loadImage(data1.getNationalCard(), (p.getBinding() as CreateShopBinding).ivNationalCard)
                            p.loadImage(data1.getActivityPermit(), (p.getBinding() as CreateShopBinding).ivActivityPermit)
                            p.loadImage(data1.getCertificate(), (p.getBinding() as CreateShopBinding).ivCertificate)
                            (p.getBinding() as CreateShopBinding).etName.setText(data1.getName())
                            (p.getBinding() as CreateShopBinding).etFullName.setText(data1.getFullName())
                            (p.getBinding() as CreateShopBinding).etGender.setText(
                                if (data1.getGender() == "male") p.getString(
                                    R.string.male
                                ) else p.getString(R.string.female)
                            )
                            (p.getBinding() as CreateShopBinding).etGender.setTag(data1.getGender())
                            (p.getBinding() as CreateShopBinding).etMarket.setText(data1.getMarket().getName())
                            (p.getBinding() as CreateShopBinding).etMarket.setTag(data1.getMarket().getId())
                            // The same category list feeds both the visible text and the tag,
                            // using two formatter modes.
                            val item = data1.getCategories()
                            (p.getBinding() as CreateShopBinding).etCategory.setText(
                                item.joinToString(transform = SelectionFormatter(26))
                            )
                            (p.getBinding() as CreateShopBinding).etCategory.setTag(
                                item.joinToString(transform = SelectionFormatter(27))
                            )
                        }
                    }
                } else if (resource is Error) {
                    p.finishLoading()
                    p.setLoadingState(false)
                } else {
                    (p.getBinding() as CreateShopBinding).formContainer.setVisibility(View.INVISIBLE)
                    (p.getBinding() as CreateShopBinding).submitButton.setVisibility(View.INVISIBLE)
                    p.setLoadingState(true)
                }
            }
        }
    }
}
