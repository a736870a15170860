package app.ui

import app.api.ApiClient
import app.api.LoadMoreListener
import app.callbacks2.MultiCallback
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.StoryModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RepProfileCallback(private val fragment: RepProfileFragment) : LoadMoreListener, Callback<ResponseModel> {

    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        fragment.progressDialog.dismiss()
        val storyModel = response.body()
        // The profile is refreshed only for an HTTP success with a body that is not flagged as an
        // error. Every other outcome just dismisses the dialog.
        if (response.raw().isSuccessful && storyModel != null && !storyModel.isError()) {
            fragment.refreshProfile(false, true)
        }
    }

    override fun loadMore() {
        val oldList = fragment.storyAdapter?.items ?: emptyList()
        // Appends a placeholder item shown while the next page loads
        val newList = mutableListOf<StoryModel>().apply { addAll(oldList); add(StoryModel(type = 1)) }
        fragment.storyAdapter?.notifyItemInserted(newList.size - 1)
        val retrofit = ApiClient.retrofit
        fragment.activity
        val args = fragment.navArgs()
        // This throws if the adapter is null, even though the lines above tolerate null.
        val adapter = fragment.storyAdapter!!
        val service = com.bumptech.glide.ApiServices.create()
        val page = adapter.page
        // The next page is fetched from adapter.page for the profile id in the nav args, and the
        // result goes to MultiCallback kind 28.
        service.fetchStories(args.id, page).enqueue(MultiCallback(28, adapter))
    }

    override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
        fragment.progressDialog.dismiss()
    }
}
