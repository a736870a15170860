/*
 * Reacts to a tag checkbox on the product form. The remove-tag text follows the check state every
 * time. The selected item and the payment text change only when the fragment has no badge with
 * this item's name.
 */
package app.ui

import android.view.View
import android.widget.CompoundButton
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateProductFragment
import ir.soldevia.hami.model.SelectionItem
import java.text.NumberFormat

class CreateProductTagListener(
  private val fragment: CreateProductFragment,
  private val selectionItem: SelectionItem) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.binding.txtRemoveTag.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (!fragment.hasBadge(selectionItem.name)) {
            fragment.selectedItem = if (isChecked) selectionItem else null
            fragment.binding.txtPayment.visibility = if (isChecked) View.VISIBLE else View.GONE
            // The cost is grouped for the default locale; for example, 50000 becomes "50,000" in
            // English. A null cost passes null into the string.
            fragment.binding.txtPayment.text = fragment.getString(
                R.string.prompt_instagram_payment_amount,
                selectionItem.extra?.cost?.let { NumberFormat.getNumberInstance().format(it) }
            )
        }
    }
}
