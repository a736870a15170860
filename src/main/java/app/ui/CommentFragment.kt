/*
 * Shows a report form for a user on a toolbar screen titled with the user's name. The form is
 * swapped for a success panel in two cases: when the report button is tapped, or when an API reply
 * is judged good. The tap also refreshes an attached CommentActivity's list, and both API
 * callbacks close the progress dialog.
 */
package app.ui

import android.os.Bundle
import android.view.View
import retrofit2.Call
import app.api.ApiCallback
import app.api.ApiResponse
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.databinding.FragmentReportUserBinding
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.User

@AndroidEntryPoint
class CommentFragment : BaseToolbarFragment<FragmentReportUserBinding>
(ReportUserBindingInflater), View.OnClickListener, ApiCallback {
    override val hasToolbar = true
    /**
     * Must be set before onViewCreated, because the toolbar title is read only there.
     */
    var user: User? = null
    var commentActivity: CommentActivity? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(user?.name)
        binding.reportButton.setOnClickListener(this) }
    override fun onClick(v: View) { if (v.id == R.id.report_button) {
        binding.formLayout.visibility = View.GONE
        binding.successLayout.visibility = View.VISIBLE
        // The adapter is cleared before it is asked to load again, and this happens only when the
        // host activity was set.
        if (commentActivity != null) { commentActivity!!.adapter.clearItems()
            commentActivity!!.adapter.loadItems() } } }
    override fun onSuccess(call: Call<*>, response: ApiResponse) {
        val body = response.body as ResponseModel?
        progressDialog.dismiss()
        // All three checks must pass for the success panel to show: an HTTP success status, a
        // non-null ResponseModel body, and isError false. Otherwise the form stays.
        if (response.rawResponse.isSuccessful && body != null && !body.isError) { binding.formLayout.visibility = View.GONE
        binding.successLayout.visibility = View.VISIBLE } }
    override fun onFailure(call: Call<*>, throwable: Throwable) { progressDialog.dismiss() }
}
