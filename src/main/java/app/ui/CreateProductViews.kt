package app.ui

import android.widget.LinearLayout
import android.widget.TextView
import ir.soldevia.hami.R
import ui.binding.FragmentCreateProductBinding

/*
 * Views of the create-product form that its tag and image callbacks read.
 */

/** Shown while a tag chip is checked. */
val FragmentCreateProductBinding.txtRemoveTag: TextView
    get() = root.findViewById(R.id.txt_remove_tag)

/** The payment prompt of a checked paid tag. */
val FragmentCreateProductBinding.txtPayment: TextView
    get() = root.findViewById(R.id.txt_payment)

/** The row of picked images; its first child is the add-image placeholder. */
val FragmentCreateProductBinding.imagesContainer: LinearLayout
    get() = imagesLayout
