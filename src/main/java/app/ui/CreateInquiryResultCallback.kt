/*
 * Consumes results for the inquiry form, with the constructor index choosing the kind. Index 0
 * takes a Resource from submitting the inquiry. On success it hides the loading dialog, and for a
 * non-null model it toasts the message and sets a true "inquiry" result for the previous screen.
 * On error it toasts and hides the dialog, and any other state shows the dialog. Other indexes
 * read a selection Bundle and fill the category or shop field.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import app.misc.ToastHelper
import app.misc.setPreviousResult
import ir.soldevia.hami.fragment.CreateInquiryFragment
import ir.soldevia.hami.model.Extra
import ir.soldevia.hami.model.InquiryAction
import ir.soldevia.hami.model.SelectionItem
import ui.binding.CreateInquiryBinding

class CreateInquiryResultCallback(
	private val fragment: CreateInquiryFragment,
	private val index: Int,
) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		when (index) {
			0 -> {
				val result = p1 as Resource<*>
				when (result) {
					is Resource.Success -> {
						fragment.loadingDialog.dismiss()
						val model = result.data as InquiryAction?
						if (model != null) {
							ToastHelper.fromText(
								fragment.requireContext(), model.message?:""
							).show()
							setPreviousResult(fragment, true, "inquiry")
							gb.l_2.k(fragment).o()
						}
					}
					is Resource.Error -> {
						ToastHelper.fromText(
							fragment.requireContext(), result.message ?: ""
						).show()
						fragment.loadingDialog.dismiss()
					}
					else->{
						fragment.loadingDialog.show()
					}
				}
			}
			else -> {
				val result = p1 as Bundle

				val selected = (result.getStringArrayList("selected") ?: emptyList()).toList()
				// String interpolation turns a missing "values" entry into the text "null", not an
				// empty string.
				val values = "${result.getString("values")}"
				val extra: Extra? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					result.getSerializable("extra", Extra::class.java)
				} else {
					@Suppress("DEPRECATION")
					result.getSerializable("extra") as Extra?
				}
				when (result.getString("type")) {
					"category" -> {
						val binding = ( fragment.getBinding() as CreateInquiryBinding)
						fragment.bindSelection(SelectionItem(selected.joinToString(),  values,  extra = extra))
					}

					"shop" -> {
						val binding = ( fragment.getBinding() as CreateInquiryBinding)
						binding.shopView.setText(values)
						// The tag holds the chosen ids joined with ", ", while the visible text
						// holds the display values.
						binding.shopView.tag = selected.joinToString()
                    }

                }


            }
        }
    }
}
