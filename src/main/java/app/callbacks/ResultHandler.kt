package app.callbacks

import android.widget.Toast
import app.event.Error
import app.event.Success
import app.misc.ToastHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.MyProductFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.Product

/**
 * Outcome of a delete confirmed in a dialog (see DeleteClickListener). kind 0: a post of the
 * feed ([target] the MediaFeedAdapter, [item] the MediaModel); the value is true when the server
 * confirmed the delete, and the feed's owner is then told to drop the post. kind 1: a product of
 * the seller's list ([target] the MyProductFragment, [item] the Product); the value is the state
 * of the request, and a finished delete reloads the list.
 */
class ResultHandler(val kind: Int, val target: Any, val item: Any) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val adapter = target as MediaFeedAdapter
                val media = item as MediaModel
                adapter.progressDialog.dismiss()
                if (value == true) {
                    adapter.listener.invoke(media, "delete")
                } else {
                    ToastHelper.makeToast(Toast.LENGTH_SHORT, adapter.activity, adapter.activity.getString(R.string.please_try_again)).show()
                }
            }
            else -> {
                val fragment = target as MyProductFragment
                when (value) {
                    is Success -> {
                        fragment.progressDialog.dismiss()
                        fragment.showLoading()
                    }
                    is Error -> {
                        fragment.progressDialog.dismiss()
                        ToastHelper.makeToast(Toast.LENGTH_SHORT, fragment.requireContext(), fragment.getString(R.string.please_try_again)).show()
                    }
                    // Loading: the dialog stays up.
                    else -> {}
                }
            }
        }
    }
}
