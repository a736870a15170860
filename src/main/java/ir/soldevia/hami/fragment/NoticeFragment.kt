/*
 * Fetches notices with a Retrofit call and appends them to a NoticeAdapter list. onViewCreated
 * sets up the list and the adapter first and then sends the first request; showLoading sends the
 * same request again. A response with a body adds its items, a response without one changes
 * nothing, and a failed call shows the message view.
 */
package ir.soldevia.hami.fragment

import app.callbacks.NoticeAdapter
import ui.binding.ActivityNoticeBinding
import app.ui.NoticeActivityBindingInflater
import app.ui.BaseBindingFragment2
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.network2.ApiClient
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.model.NoticeModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class NoticeFragment : BaseBindingFragment2<ActivityNoticeBinding>(NoticeActivityBindingInflater.instance) {

    /**
     * Assigned in onViewCreated. The callbacks in showLoading read it, so they need the view to
     * exist first.
     */
    lateinit var adapter: NoticeAdapter

    override fun showLoading() {
        ApiClient.getService().getNotice().enqueue(object : Callback<NoticeModel> {
            override fun onResponse(call: Call<NoticeModel>, response: Response<NoticeModel>) {
                // Retrofit's body() is null for non-success statuses, so such responses add
                // nothing and do not show the message either.
                response.body()?.let { adapter.addItems(it) }
            }

            override fun onFailure(call: Call<NoticeModel>, t: Throwable) {
                setMessageVisible(true)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listLayout.firstList.layoutManager = LinearLayoutManager(requireContext())
        // Starts from an empty list; items arrive only through addItems.
        adapter = NoticeAdapter(requireContext(), ArrayList(), binding.listLayout.firstList)
        binding.listLayout.firstList.adapter = adapter
        ApiClient.getService().getNotice().enqueue(object : Callback<NoticeModel> {
            override fun onResponse(call: Call<NoticeModel>, response: Response<NoticeModel>) {
                response.body()?.let { adapter.addItems(it) }
            }

            override fun onFailure(call: Call<NoticeModel>, t: Throwable) {
                setMessageVisible(true)
            }
        })
    }

    override fun isActivityFragment(): Boolean = true
}
