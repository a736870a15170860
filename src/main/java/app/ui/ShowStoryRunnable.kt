/*
 * For kind 0, hides the progress dialog. For any other kind, hides the top and bottom bars without
 * freeing their space and fades the story progress out over 300 ms.
 */
package app.ui

import android.view.View
import ir.soldevia.hami.fragment.ShowStoryFragment

class ShowStoryRunnable(
  private val fragment: ShowStoryFragment,
    private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) { fragment.progressDialog.hide() }
         else { fragment.binding.bottomLayout.visibility = View.INVISIBLE
            fragment.binding.topLayout.visibility = View.INVISIBLE
            fragment.binding.storiesProgress.animate().alpha(0f).setDuration(300L).start() } }
}
