/*
 * Runs the saved-collections screen: a menu bar, a swipe-to-refresh list and a state panel, fed by
 * a request for saved collections. showLoading and onRefresh both enqueue that request with the
 * fragment as its Callback, and onResponse or onFailure end the loading state. The menu bar opens
 * a detail fragment holding an empty SavedMediaModel.
 */
package app.ui

import android.os.Bundle
import app.ui.widget.MenuBar
import app.ui.widget.StatePanelLayout
import ir.soldevia.hami.R
import android.view.MenuItem
import android.view.View
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.SavedMediaCollectionBinding
import ir.soldevia.hami.model.SavedMediaListModel
import ir.soldevia.hami.model.SavedMediaModel
import app.network2.ApiClient
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as MenuClickListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener

class SavedMediaFragment2 : BaseBindingFragment2<SavedMediaCollectionBinding>(
    SavedMediaCollectionInflater
), Callback<SavedMediaListModel>, MenuClickListener, RefreshListener {

    /** The screen's menu bar (new collection); shown once the screen is set up. */
    val menu: MenuBar
        get() = binding.root.findViewById(R.id.collectionMenu)

    /** The state panel under the list, taken away when loading is done. */
    val bottomSheetLayout: StatePanelLayout?
        get() = binding.stateLayout as? StatePanelLayout

    override fun isActivityFragment() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menu.apply {
            isVisible = true
            // Registers this fragment, as MenuClickListener, to receive the bar's item clicks.
            onMenuClickListener = this@SavedMediaFragment2
        }
    }

    override fun showLoading() {
        setLoading(true)
        ApiClient.getService().getSavedCollections().enqueue(this)
    }

    override fun onRefresh() {
        // Swipe refresh is switched off while the request runs, so another pull cannot enqueue a
        // second call; onResponse turns it back on.
        binding.swipeRefresh.apply {
            isRefreshing = false
            isEnabled = false
        }
        progressBar!!.visibility = View.VISIBLE
        // Both !! require the progress bar to exist and stateLayout to be a StatePanelLayout, or
        // this throws.
        bottomSheetLayout!!.onLoadingComplete()
        ApiClient.getService().getSavedCollections().enqueue(this)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            2131361851 -> {
                val f = SavedMediaDetailFragment()
                f.mapp = SavedMediaModel()
                val fragmentManager = childFragmentManager.beginTransaction()
                // Adds the detail fragment into container 2131362198 through the child fragment
                // manager; addToBackStack lets back navigation remove it.
                fragmentManager.add(2131362198, f, null)
                fragmentManager.addToBackStack(null)
                fragmentManager.commit()
            }
        }
        return false
    }

    override fun onResponse(call: Call<SavedMediaListModel>, response: Response<SavedMediaListModel>) {
        progressBar!!.visibility = View.GONE
        binding.swipeRefresh.isEnabled = true
        // Retrofit's body() is null for unsuccessful responses, so setLoading(false) runs only
        // when the call succeeded with a body.
        val data = response.body() as SavedMediaListModel?
        if (response.isSuccessful && data != null) {
            setLoading(false)
            menu.isVisible = true
        }
    }

    override fun onFailure(call: Call<SavedMediaListModel>, t: Throwable) {
        setLoading(false)
    }
}
