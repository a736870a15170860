/*
 * Observes values for MyInquiryFragment, with type selecting the behaviour. Type 0 treats the
 * value as a User and starts one of two loading coroutines in the fragment's lifecycle scope; any
 * other type refreshes the adapter.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import ir.soldevia.hami.fragment.MyInquiryFragment
import ir.soldevia.hami.model.User
import kotlinx.coroutines.launch
import ui.binding.MyInquiryBinding

/* ktlint-disable no-multi-spaces */
class MyInquiryObserver(private val fragment: MyInquiryFragment,
                        private val type: Int) : Function1<Any?, Unit> {
  override fun invoke(isEmptyList: Any?) {
    when(this.type) {
      0 -> {
        // A null user gives a null id, which differs from 0, so null joins any nonzero id in the
        // first branch; only id 0 reaches the else. The first branch clears the search query
        // before its load starts.
        val user = isEmptyList as User?
        if (user?.id != 0) {
          (fragment.binding as MyInquiryBinding).header.progress.setVisibility(View.GONE)
          fragment.searchQuery = ""
          fragment.lifecycleScope.launch(block = MyInquiryLoadSuspend2(fragment))
        } else {
          fragment.hideProgress()
          fragment.lifecycleScope.launch(block = MyInquiryLoadSuspend(fragment))
          (fragment.binding as MyInquiryBinding).header.progress.setVisibility(View.VISIBLE)
        }
      }
      else -> {
        // The value passed in is ignored here; the adapter simply reloads.
        fragment.adapter.refresh()
      }
    }
  }
}
