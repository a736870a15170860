package app.ui

import android.content.DialogInterface
import ir.soldevia.hami.fragment.ShowStoryFragment

/**
 * One listener class serves several dialogs; kind picks the branch, though every kind currently
 * hides the progress dialog.
 */
class ShowStoryDialogClickListener(
  private val fragment: ShowStoryFragment,
    private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        if (kind == 0) { fragment.progressDialog.hide() }
         else { fragment.progressDialog.hide() } }
}
