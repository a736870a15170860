/*
 * One callback class serves three observers of the edit-profile screen, chosen by kind. Kind 0
 * takes a picker's result bundle and writes the chosen gender or city into its field. Kind 1
 * follows the save request's resource, and any other kind follows the profile load. For each
 * field, the picked or loaded id goes into the view's tag beside the shown name. Each branch casts
 * the value to what its kind expects, so pairing a kind with the wrong value throws.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.data.Error
import app.data.Resource
import app.data.Success
import app.misc.ShopConstants
import app.misc.ToastHelper
import ir.soldevia.hami.fragment.EditUserFragment
import ir.soldevia.hami.model.UserAction

public class EditUserCallback(private val fragment: EditUserFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val bundle = value as Bundle
                // A missing "selected" list becomes empty, so the tag is then null. Only the first
                // entry is kept as the tag.
                val selectedIndices =
                    bundle.getStringArrayList("selected").orEmpty()
                val checkedItems = selectedIndices.toList()
                // A missing "values" key gives null, and toString turns it into the text "null".
                val listValues = bundle.getString("values").toString()
                // Results of any other type are ignored.
                when (bundle.getString("type")) {
                    "gender" -> {
                        fragment.binding.tvGender.apply {
                            setText(listValues)
                            tag = checkedItems.firstOrNull()
                        }
                    }
                    "city" -> {
                        fragment.binding.tvCity.apply {
                            setText(listValues)
                            tag = checkedItems.firstOrNull()
                        }
                    }
                }
            }
            1 -> {
                // The else branch covers both a loading resource and a null value, and shows the
                // progress dialog.
                when (val resource = value as Resource<*>?) {
                    is Success<*> -> {
                        fragment.progressDialog.dismiss()
                        (resource.data as UserAction?)?.also {
                            fragment.viewModel.updateUser(it.data, false)
                            ToastHelper.makeShortTextToast(
                                fragment.requireContext(),
                                it.message.orEmpty()
                            ).show()
                            fragment.findNavController().navigateUp()
                        }
                    }
                    is Error<*> -> {
                        // On error, the message is shown and the dialog is closed, leaving the
                        // form on screen for another try.
                        ToastHelper.makeShortTextToast(
                            fragment.requireContext(),
                            resource.message.orEmpty()
                        ).show()
                        fragment.progressDialog.dismiss()
                    }
                    else -> {
                        fragment.progressDialog.show()
                    }
                }
            }
            else -> {
                when (val resource = value as Resource<*>?) {
                    is Success<*> -> {
                        fragment.hideProgress()
                        // With no payload, the branch returns after hiding progress. The save
                        // button and progress controller then stay invisible, as the loading
                        // branch left them.
                        val loadedResource = resource.data as UserAction? ?: return
                        val response = loadedResource.data ?: return
                        fragment.binding.apply {
                            btnSave.visibility = View.VISIBLE
                            progressController.visibility = View.VISIBLE
                            // The complete-profile section shows only when confirm is non-empty.
                            // When confirm is "complete", the identity fields are disabled; the
                            // certificate image is not in that list and stays enabled.
                            linearLayoutCompleteProfile.visibility =
                                if (response.confirm.isNullOrEmpty()) View.GONE else View.VISIBLE
                            if (response.confirm == "complete") {
                                listOf(
                                    linearLayoutNationalId,
                                    linearLayoutIssuanceAuthority,
                                    linearLayoutIssuanceLocation,
                                    idCardImageView,
                                    shenasnameImageView,
                                    linearLayoutGender,
                                    linearLayoutCity,
                                ).forEach { it.isEnabled = false }
                            }
                            fragment.loadImage(response.nationalCard, idCardImageView)
                            fragment.loadImage(response.identificationCard, shenasnameImageView)
                            fragment.loadImage(response.certificate, shahadatnameImageView)
                            nameTextView.text = response.name
                            numberTextView.text = response.mobile
                            // The gender is matched by id against the known items. With no match,
                            // the field shows no text and its tag is null.
                            val gender = ShopConstants.genderItems(fragment.requireContext())
                                .firstOrNull { it.id == response.gender }
                            tvGender.apply {
                                setText(gender?.name)
                                tag = gender?.id
                            }
                            tvCity.apply {
                                setText(response.city?.name)
                                tag = response.city?.id
                            }
                        }
                    }
                    is Error<*> -> {
                        // On error, both the progress bar and the spinner are hidden.
                        fragment.hideProgress()
                        fragment.setLoading(false)
                    }
                    else -> {
                        // INVISIBLE rather than GONE keeps the button's space in the layout while
                        // the spinner shows.
                        val binding = fragment.binding
                        binding.btnSave.visibility = View.INVISIBLE
                        binding.progressController.visibility = View.INVISIBLE
                        fragment.setLoading(true)
                    }
                }
            }
        }
    }
}
