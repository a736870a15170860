package app.callbacks

import app.misc.ProductIdPredicate
import com.google.android.material.snackbar.Snackbar
import ir.soldevia.hami.fragment.MyProductFragment
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.Product
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success

/**
 * Single-argument callback whose behaviour is selected by [kind]; [owner] and [arg]
 * are the values captured for that behaviour.
 */
class CallbackDispatcher(
    val kind: Int,
    val owner: Any?,
    val arg: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1, owner and arg to the types that kind expects, so a dispatcher built
     * with a kind whose captured values don't match fails with ClassCastException on the first
     * call, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Any kind other than 0 casts p1 to Resource; a null p1 throws on either cast.
            0 -> invoke(p1 as Boolean)
            else -> invoke(p1 as Resource)
        }

    private fun invoke(isDelete: Boolean): Unit {
        val options = owner as MediaOptionsDialog
        val media = arg as MediaModel
        options.progressDialog.dismiss()
        // The dialog is dismissed in every case, and the delete action runs only when the flag is
        // true.
        if (isDelete) options.listener.invoke(media, "delete")
    }

    /**
     * Success and Error both dismiss the progress dialog that Loading shows. A Success whose data
     * is null dismisses it and does nothing else.
     */
    private fun invoke(resource: Resource): Unit {
        // requireView below throws IllegalStateException if the fragment's view is gone by the
        // time the result arrives.
        val fragment = owner as MyProductFragment
        val product = arg as Product
        if (resource is Success) {
            fragment.progressDialog.dismiss()
            (resource.payload as Empty?)?.let { empty ->
                val viewModel = fragment.viewModel
                val id = product.id
                val predicate = ProductIdPredicate(id)
                // Appending the predicate replaces the whole value rather than mutating the
                // current one, so observers of inquiries see a new value for this product id.
                viewModel.inquiries.value = viewModel.inquiries.value + predicate
                val message = empty.message
                // A snackbar is shown only for a non-empty message; 0 is the duration argument.
                if (!message.isNullOrEmpty()) {
                    // A duration of 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(fragment.requireView(), message, 0).show()
                }
            }
        } else if (resource is Error) {
            fragment.progressDialog.dismiss()
            // An Error with a null or empty tag only dismisses the dialog.
            val message = resource.tag
            if (!message.isNullOrEmpty()) {
                Snackbar.make(fragment.requireView(), message, 0).show()
            }
        } else if (resource is Loading) {
            // Loading only shows the dialog and never dismisses it; any other Resource subtype
            // does nothing.
            fragment.progressDialog.show()
        }
    }
}
