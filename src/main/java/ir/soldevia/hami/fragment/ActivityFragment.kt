/*
 * Shows a swipe-to-refresh list of activity entries from the API's getActivity(1) call. The
 * fragment is its own Retrofit callback. onViewCreated sends the first request, and onRefresh,
 * which showLoading also calls, clears the adapter and requests again. Every answer lands in
 * onResponse, which appends the entries or shows the empty message. The swipe gesture stays
 * disabled until a page with entries arrives.
 */
package ir.soldevia.hami.fragment

import app.callbacks.ActivityAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.RefreshListBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ActivityModel
import app.network2.ApiClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ActivityBindingInflater
import app.ui.BaseBindingFragment2

class ActivityFragment : BaseBindingFragment2<RefreshListBinding>(ActivityBindingInflater), Callback<ActivityModel>, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var adapter: ActivityAdapter

    override fun showLoading() {
        setLoading(true)
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listBinding.firstList.layoutManager = LinearLayoutManager(this.activity)
        adapter = ActivityAdapter(requireContext(), ArrayList<ActivityModel>(), binding.listBinding.firstList)
        binding.listBinding.firstList.adapter = adapter
        binding.refreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3, R.color.swipe_refresh_color4)
        binding.refreshLayout.setOnRefreshListener(this)
        messageView?.setText(R.string.message_activity_empty)
        // The pull gesture is enabled only once onResponse gets a non-empty list.
        binding.refreshLayout.setEnabled(false)
        ApiClient.getService()
            .getActivity(1)
            .enqueue(this)
    }

    override fun onRefresh() {
        // Clearing first makes the reloaded page replace the old entries instead of being appended
        // to them.
        adapter.reset()
        binding.refreshLayout.isRefreshing = false
        // Pulling is blocked while the request runs, so a second pull can't send a duplicate
        // request.
        binding.refreshLayout.isEnabled = false
        setLoading(true)
        ApiClient.getService()
            .getActivity(1)
            .enqueue(this)
    }

    override fun onResponse(call: Call<ActivityModel>, result: Response<ActivityModel>) {
        // The progress bar is hidden on any response, including an unsuccessful HTTP status.
        progressBar!!.visibility = View.GONE
        val model = result.body()
        // An error status or an empty body changes nothing else, so the list keeps what it showed
        // before.
        if (result.raw().isSuccessful && model != null) {
            parentFragment
            if (model.list.size == 0) {
                messageView?.visibility = View.VISIBLE
                binding.refreshLayout.setEnabled(false)
            } else {
                binding.refreshLayout.setEnabled(true)
                adapter.addData(model.list)
            }
        }
    }

    override fun onFailure(call: Call<ActivityModel>, throwable: Throwable) {
        // On a network failure only the loading state is cleared; the list and the swipe gesture
        // stay as they were.
        setLoading(false)
    }

    override fun onClick(v: View?) {
    }
}
