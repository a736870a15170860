/*
 * Routes observed Resource values to a ShowProductFragment, and kind chooses between two flows.
 * Kind 0 handles loading the product: success stores it on the fragment, styles the screen
 * differently when the current user owns it, binds it and reveals the content. In that flow errors
 * end the loading state, and anything else hides the content while loading. Other kinds handle
 * opening a chat about the product: success navigates to the chat, errors show the tag in a
 * snackbar, and anything else shows the progress dialog. The chat flow reads fragment.product,
 * which the kind 0 success path assigns.
 */
package app.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.event.Error
import app.event.Resource
import app.event.Success
import app.misc.navigateSafely
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.ProductAction
import ui.binding.ActivityProductBinding

class ShowProductHandler(private val fragment: ShowProductFragment, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        // The value must be a non-null Resource for every kind, because the cast throws otherwise.
        val arg2 = arg as Resource
        when (kind) {
            0 -> {
                if (arg2 is Success) {
                    fragment.hideProgress()
                    val data = arg2.payload as ProductAction?
                    if (data != null && data.data != null) {
                        val product = data.data
                        fragment.product = product!!
                        val myUser = fragment.myUser
                        var parent = myUser.id
                        val parent2 = product!!.userId
                        // Ownership is a plain id comparison. With myUser.id 7 and product.userId
                        // 7, the own-product title, tint and icon are applied, and the comment
                        // button below ends up disabled.
                        if (parent == parent2) {
                            (fragment.binding as ActivityProductBinding).titleText.setText(R.string.own_product_title)
                            val findViewById = (fragment.binding as ActivityProductBinding).fab
                            // The fab is hidden here, but the show() call after binding makes it
                            // visible again with the own-product tint and icon.
                            findViewById.visibility = View.GONE
                            findViewById.backgroundTintList =
                                ContextCompat.getColorStateList(fragment.requireContext(), R.color.own_product_fab_tint)
                            findViewById.setImageResource(R.drawable.ic_own_product_fab)
                        }
                        // The comment button is enabled only for someone other than the owner, and
                        // only while the product has no comment yet.
                        fragment.bindProduct(product!!)
                        (fragment.binding as ActivityProductBinding).productContent.visibility = View.VISIBLE
                        (fragment.binding as ActivityProductBinding).bottomBar.visibility = View.VISIBLE
                        (fragment.binding as ActivityProductBinding).fab.show()
                        (fragment.binding as ActivityProductBinding).commentButton.isEnabled =
                                fragment.myUser.id != parent2 &&
                                fragment.product.comment == null
                    }
                } else if (arg2 is Error) {
                    fragment.setLoading(false)
                } else {
                    (fragment.binding as ActivityProductBinding).fab.visibility = View.INVISIBLE
                    (fragment.binding as ActivityProductBinding).productContent.visibility = View.INVISIBLE
                    (fragment.binding as ActivityProductBinding).bottomBar.visibility = View.INVISIBLE
                    // Any Resource other than Success or Error counts as loading, so the fab,
                    // content and bottom bar are hidden.
                    fragment.setLoading(true)
                }
            }
            else -> {
                when (arg2) {
                    is Success -> {
                        fragment.progressDialog.dismiss()
                        val data2 = arg2.payload as ChatDialog?
                        if (data2 != null) {
                            val navController = fragment.findNavController()
                            val id = data2.id
                            val idPair = Pair("id", id)
                            val product = fragment.product
                            val title = product.shop.name
                            val titlePair = Pair("title", title)
                            val product1 = fragment.product
                            val senderId = product1.userId
                            // The chat bundle carries the dialog id as id, the shop name as title
                            // and the product owner's id as recipient_id.
                            val bundle = bundleOf(
                                idPair,
                                titlePair,
                                Pair("recipient_id", senderId)
                            )
                            navController.navigateSafely(R.id.nav_chat, bundle)
                        }
                    }
                    is Error -> {
                        val message = arg2.tag
                        // Null or empty tags are skipped, and duration 0 is Snackbar's long
                        // length. The dialog is dismissed either way.
                        if (!(message == null || message.isEmpty())) {
                            Snackbar
                                .make(
                                    fragment.requireView(),
                                    arg2.tag?:"", 0
                                )
                                .show()
                        }
                        fragment.progressDialog.dismiss()
                    }
                    else -> {
                        fragment.progressDialog.show()
                    }
                }
            }
        }
    }
}
