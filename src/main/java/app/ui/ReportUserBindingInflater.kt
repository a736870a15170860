/*
 * Inflates FragmentReportUserBinding for CommentFragment's base class, passing the parent and the
 * attach flag through unchanged.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FragmentReportUserBinding

object ReportUserBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentReportUserBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentReportUserBinding {
        return FragmentReportUserBinding.inflate(inflater, viewGroup, attachToRoot)
    }
}
