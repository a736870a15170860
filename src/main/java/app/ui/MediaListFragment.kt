/*
 * Shows a three-column grid of media, either from the items list set beforehand (mode 0) or from
 * paged story requests. In the other modes the fragment puts a CallbackDispatcher with code 23 on
 * the adapter's listener and enqueues a request. It then acts as that request's Retrofit callback.
 * Each good response appends its page to the adapter and stores the next and last page numbers
 * there.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ModeListAdapter
import app.callbacks2.CallbackDispatcher
import app.list.SpacingItemDecoration
import app.network2.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.FragmentMyStoriesBinding
import ir.soldevia.hami.model.MediaListModel
import ir.soldevia.hami.model.MediaModel

class MediaListFragment : BaseBindingFragment2<FragmentMyStoriesBinding>(MyStoriesBindingFactory), Callback<MediaListModel> {
    var adapter: ModeListAdapter? = null
    var items: List<MediaModel> = emptyList()
    var mode = 0
    
    override fun isActivityFragment(): Boolean {
        return true
    }

    override fun onResponse(
        call: Call<MediaListModel>,
        response: Response<MediaListModel>
    ) {
        val model = response.body() as MediaListModel?
        hideProgress()
        if (response.raw().isSuccessful && model != null && !model.isError == true) {
            val meta = model.meta
            val page = meta.currentPage
            val lastPage = meta.lastPage
            val newList = model.list
            // Keep the selection of items already chosen
            for (m1 in items) {
                for (m2 in newList) {
                    if (m1.id == m2.id) {
                        if (m1.isSelected) {
                            m2.isSelected = true
                        }
                        break
                    }
                }
            }
            // A trailing load-more row is removed before appending, so the new page follows the
            // real items. notifyItemRemoved gets the size after removal, which equals the removed
            // row's index.
            if (adapter!!.hasMore) {
                adapter!!.hasMore = false
                val f_ = adapter!!.items
                f_.removeAt(f_.size - 1)
                adapter!!.notifyItemRemoved(f_.size)
            }
            adapter!!.appendMedia(ArrayList(newList))
            // Stored as page + 1, so page 2 gives 3; onViewCreated sends this value as the page
            // number of its request.
            adapter!!.defaultViewType = page + 1
            adapter!!.pageIndex = lastPage
            return
        }
        if (adapter!!.items.size == 0) setLoading(false)
    }

    override fun onFailure(call: Call<MediaListModel>, e: Throwable) {
        hideProgress()
        adapter!!.replaceLastWithPlaceholder()
        if (adapter!!.items.size == 0) setLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spacing: RecyclerView.ItemDecoration = SpacingItemDecoration(1)
        binding!!.recyclerview.addItemDecoration(spacing)
        binding!!.recyclerview.layoutManager = GridLayoutManager(activity, 3)
        adapter = ModeListAdapter(
            requireContext(),
            ArrayList<MediaModel>(),
            binding!!.recyclerview
        )
        binding!!.recyclerview.adapter = adapter
        if (mode==0) {
            progressBar?.visibility = View.GONE
            adapter!!.appendMedia(ArrayList(items))
        } else {
            adapter!!.listener = CallbackDispatcher<Any?>(23, this)
            ApiClient.getService().getMediaByType("story", adapter?.defaultViewType ?: 0)
                .enqueue(this)
        }


    }
}
