/*
 * Shows a paged following list fetched from getFollowing, with the fragment acting as its own
 * Retrofit callback. fragmentManager must be set before onViewCreated, which builds the adapter
 * and sends the first request. showLoading and onListChanged send more requests. A non-empty
 * response drops any trailing load-more row, appends the users and stores the next and last page
 * on the adapter. An empty list shows an empty-state message instead.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ModeListAdapter
import app.dispatch.MultiTypeCallback
import ir.soldevia.hami.model.UserListModel
import ir.soldevia.hami.model.UserModel
import androidx.fragment.app.FragmentManager
import app.network2.ApiClient
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.FragmentFollowingBinding

class UserListFragment2 : BaseBindingFragment2<FragmentFollowingBinding>(FollowingBindingInflater), Callback<UserListModel> {
    @JvmField
    var page = 0
    var adapter: ModeListAdapter? = null
    @JvmField
    var fragmentManager: FragmentManager? = null
    override fun isActivityFragment(): Boolean {
        return true
    }

    override fun showLoading() {
        setLoading(true)
        loadUsers()
    }

    private fun loadUsers() {
        ApiClient
            .getService()
            .getFollowing(page, adapter?.defaultViewType ?: 0)
            .enqueue(this)
    }

    override fun onResponse(call: Call<UserListModel>, response: Response<UserListModel>) {
        progressBar!!.visibility = View.GONE
        val model = response.body() as UserListModel?
        if (response.raw().isSuccessful) if (model != null) {
            if (model.list != null && model.list!!.isNotEmpty()) {
                val page = model.meta?.currentPage ?: 0
                // The size after removal equals the removed load-more row's index, which is what
                // notifyItemRemoved receives.
                if (adapter!!.hasMore) {
                    adapter!!.hasMore = false
                    val f_ = adapter!!.items
                    f_.removeAt(f_.size - 1)
                    adapter!!.notifyItemRemoved(f_.size)
                }
                adapter!!.items.addAll(model.list!!)
                adapter!!.notifyDataSetChanged()
                adapter!!.defaultViewType = page + 1
                adapter!!.pageIndex = model.meta?.lastPage ?: 0
                return
            } else {
                // When page equals the current user's id, the layout's cliMessage is shown.
                // Otherwise the shared message view is shown, with the no-following text set in
                // onViewCreated.
                if (MyApp.currentUser.id == this.page) {
                    binding!!.cliMessage.visibility = View.VISIBLE
                } else setMessageVisible(true)
            }
        }
    }

    override fun onFailure(call: Call<UserListModel>, e: Throwable) {
        progressBar!!.visibility = View.GONE
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        messageView?.setText(R.string.no_following_message)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = ModeListAdapter(
            requireContext(),
            fragmentManager!!,
            ArrayList<UserModel>(),
            binding!!.recyclerView
        )
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.itemAnimator = null
        loadUsers()
        adapter!!.listener = MultiTypeCallback<Any?>(21, this)
    }

    /**
     * A loading row was appended at the list's end (MultiTypeCallback's load-more): it is marked as
     * the trailing placeholder (hasMore) and the next page is asked for.
     */
    fun onListChanged() {
        adapter?.hasMore = true
        loadUsers()
    }
}
