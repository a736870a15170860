/*
 * Serves the rep profile screen in two roles: as a Retrofit callback for a follow-state request,
 * and as the listener that loads the next page of stories into the header adapter. Either outcome
 * of the request dismisses the fragment's progress dialog.
 */
package app.ui

import app.network2.ApiClient
import app.listeners.AdapterListener as LoadMoreListener
import app.callbacks2.MultiCallback
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.StoryListModel
import ir.soldevia.hami.model.StoryModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RepProfileCallback(private val fragment: RepProfileFragment) : LoadMoreListener, Callback<ResponseModel> {

    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        fragment.progressDialog.dismiss()
        val storyModel = response.body()
        // The follow state changes only for a 2xx response whose body is present and not flagged
        // as an error.
        if (response.raw().isSuccessful && storyModel != null && !storyModel.isError) {
            fragment.setFollowState(false, true)
        }
    }

    override fun loadMore() {
        val stories = fragment.headerAdapter?.stories ?: mutableListOf()
        // Appends a placeholder item shown while the next page loads
        stories.add(StoryModel(type = 1))
        fragment.headerAdapter?.notifyItemInserted(stories.size - 1)
        fragment.activity
        val args = fragment.args
        // headerAdapter must be set by this point. The requested page is its loadedStoryCount, and
        // the reply goes to a MultiCallback bound to the adapter.
        val adapter = fragment.headerAdapter!!
        val service = ApiClient.getService()
        val page = adapter.loadedStoryCount
        service.getStories(args.id, page).enqueue(MultiCallback<StoryListModel>(28, adapter))
    }

    override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
        fragment.progressDialog.dismiss()
    }
}
