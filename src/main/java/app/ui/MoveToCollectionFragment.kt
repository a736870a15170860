/*
 * Bottom sheet that lists saved collections horizontally through SelectorAdapter and preselects
 * the one whose id matches savedMedia. The fragment is its own Retrofit callback: onViewCreated
 * and onRetry enqueue getSavedCollections, onResponse marks the match and hands the list to the
 * adapter, and onFailure clears the loading state.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.network2.ApiClient
import app.callbacks.SelectorAdapter
import app.util.NavigationClickListener
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.model.SavedMediaListModel
import ir.soldevia.hami.model.SavedMediaModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.FragmentMoveToCollectionBinding

@AndroidEntryPoint
class MoveToCollectionFragment : BaseBindingFragment<FragmentMoveToCollectionBinding>(
    MoveToCollectionBindingInflater.INFLATER
), Callback<SavedMediaListModel> {

    /**
     * Created in onViewCreated. onResponse dereferences it with !!, so responses must arrive after
     * the view is set up.
     */
    private var adapter: SelectorAdapter? = null

    var savedMediaFragment: SavedMediaFragment? = null
    var savedMedia: SavedMediaModel? = null

    override fun isBottomSheet(): Boolean = true

    override fun onRetry() {
        this.setLoadingState(true)
        ApiClient.getService().getSavedCollections().enqueue(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the saved-media screen so this fragment does not hold it after
        // destruction.
        savedMediaFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener(NavigationClickListener(1, this))
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        adapter = SelectorAdapter(requireContext(), this)
        binding.recyclerView.adapter = adapter
        // Only an id of exactly 0 changes the title; a null savedMedia leaves the layout's own
        // title.
        if (savedMedia?.id == 0) binding.title.setText(R.string.popup_collection_new)
        ApiClient.getService().getSavedCollections().enqueue(this)
    }

    override fun onResponse(call: Call<SavedMediaListModel>, response: Response<SavedMediaListModel>) {
        // Hidden before the success check, so it also disappears on error responses and on an
        // empty body.
        progressBar!!.visibility = View.GONE
        val model = response.body() as SavedMediaListModel?
        if (!response.isSuccessful || model == null) return
        val list = model.list
        // Flags are only ever set to true. For example, a savedMedia id of 5 marks just the item
        // with id 5, and every other item keeps the flag the server sent; a null savedMedia marks
        // nothing.
        for (item in list) {
            val sm = savedMedia
            if (sm != null) {
                if (item.id == sm.id) item.isSelected = true
            }
        }
        val adapter = adapter!!
        adapter.mediaItems = list
        adapter.notifyDataSetChanged()
    }

    override fun onFailure(
        call: Call<SavedMediaListModel>, e: Throwable) {
        this.setLoadingState(false)
    }
}
