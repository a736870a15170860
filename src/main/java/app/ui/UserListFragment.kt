/*
 * Shows a user's list of followers, loaded page by page through Retrofit. When the listed user is
 * the current user, the fragment uses UserListAdapter2; otherwise it uses ModeListAdapter. Setup
 * happens in onViewCreated: it picks the adapter, sends the first request and wires the adapter
 * callbacks. onResponse appends each page and stores the next page number in the adapter's
 * defaultViewType, which requestPage sends with the following request. userId and manager must be
 * set before the view is created.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ModeListAdapter
import app.callbacks.UserListAdapter2
import app.callbacks2.CallbackDispatcher
import app.callbacks2.MultiCallback
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import androidx.fragment.app.FragmentManager
import app.network2.ApiClient
import ui.binding.FragmentFollowerBinding as UserListBinding
import ir.soldevia.hami.model.UserListModel
import ir.soldevia.hami.model.UserModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserListFragment : BaseBindingFragment2<UserListBinding>(FollowerBindingInflater), Callback<UserListModel> {

    /**
     * Compared with the current user's id to choose the adapter and the empty-state view.
     */
    @JvmField
    var userId = 0
    var gridAdapter: UserListAdapter2? = null
    var listAdapter: ModeListAdapter? = null
    var manager: FragmentManager? = null

    override fun isActivityFragment(): Boolean = true

    /**
     * Besides showing the loading state, this also starts a page request, so each call sends one
     * more network call.
     */
    override fun showLoading() {
        setLoading(true)
        requestPage()
    }

    fun requestPage() {
        // Sends the adapter's defaultViewType, or 0 when no adapter exists yet; after a response
        // with currentPage 2, the next request sends 3.
        ApiClient.getService().getFollowers(userId, gridAdapter?.defaultViewType ?: listAdapter?.defaultViewType ?: 0)
            .enqueue(this)
    }

    override fun onResponse(call: Call<UserListModel>, response: Response<UserListModel>) {
        progressBar!!.visibility = View.GONE
        val body = response.body()
        val list = body?.list
        // The page is used only when the HTTP status is successful and the list is non-empty; on
        // an unsuccessful status the progress bar is hidden and nothing else changes.
        if (response.raw().isSuccessful && body != null && !list.isNullOrEmpty()) {
            val meta = body.meta
            val currentPage = meta?.currentPage ?: 0
            val lastPage = body.meta?.lastPage ?: 0

            if (gridAdapter != null) {
                val adapter = gridAdapter!!
                // When hasMore is set, the adapter's last item is removed before the new page is
                // appended; with 5 items, index 4 is removed and notifyItemRemoved(4) is sent,
                // because size already equals the old last index.
                if (adapter.hasMore) {
                    adapter.hasMore = false
                    adapter.items!!.removeAt(adapter.items!!.size - 1)
                    adapter.notifyItemRemoved(adapter.items!!.size)
                }
                gridAdapter!!.addAll(ArrayList(list))
                if (gridAdapter != null) {
                    // Stores the next page number, and loadedPages or pageIndex is set to the
                    // server's lastPage.
                    gridAdapter!!.defaultViewType = currentPage + 1
                }
                gridAdapter!!.loadedPages = lastPage
            } else {
                val adapter = listAdapter!!
                if (adapter.hasMore) {
                    adapter.hasMore = false
                    adapter.items.removeAt(adapter.items.size - 1)
                    adapter.notifyItemRemoved(adapter.items.size)
                }
                listAdapter!!.addAll(list)
                if (listAdapter != null) {
                    listAdapter!!.defaultViewType = currentPage + 1
                }
                listAdapter!!.pageIndex = lastPage
            }
        } else if (response.raw().isSuccessful && body != null) {
            if (MyApp.currentUser.id == userId) {
                binding.emptyLayout.visibility = View.VISIBLE
            } else {
                messageView!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onFailure(call: Call<UserListModel>, t: Throwable) {
        setLoading(false)
    }

    /**
     * manager!! throws if manager was not assigned before this runs; exactly one of gridAdapter
     * and listAdapter is created, and the callback branch below relies on that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageView?.setText(R.string.no_result)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        if (MyApp.currentUser.id == userId) {
            gridAdapter = UserListAdapter2(
                requireContext(),
                manager!!,
                ArrayList<UserModel>(),
                binding.recyclerView,
                binding.emptyLayout
            )
            binding.recyclerView.adapter = gridAdapter
        } else {
            listAdapter = ModeListAdapter(
                requireContext(),
                manager!!,
                ArrayList<UserModel>(),
                binding.recyclerView
            )
            binding.recyclerView.adapter = listAdapter
        }

        binding.recyclerView.setItemAnimator(null)
        requestPage()

        if (gridAdapter != null) {
            gridAdapter!!.callback = CallbackDispatcher<Any?>(22, this)
        } else {
            listAdapter!!.listener = MultiCallback<Any?>(20, this)
        }
    }
}
