/*
 * Shows a paged list of ratings for the item whose id comes in the intent's "id" extra, asking
 * ApiClient's getComments for each page with the "product" type. pageNumber counts the pages
 * requested so far, and loadPage adds one before every request. onCreate starts the first load,
 * while showLoading and onRefresh first set the count back to zero. Each response goes to a
 * ResponseCallback built with kind 13 and this activity. The adapter, scrollListener and
 * isLastPage properties hold the list state from one page to the next.
 */
package ir.soldevia.hami.activity

import androidx.viewbinding.ViewBindings
import app.story.BaseActivity
import app.story.RecyclerScrollListener as LoadMoreListener
import app.callbacks.RatingAdapter
import ui.binding.PostRatingBinding
import ui.binding.ProgressLayoutBinding
import ui.binding.DualListBinding as RecyclerLayoutBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as Refreshable
import app.network2.ApiClient
import app.callbacks2.CallbackDispatcher as ResponseCallback
import ir.soldevia.hami.model.CommentContainer
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ir.soldevia.hami.R

class PostRatingActivity : BaseActivity<PostRatingBinding>(), Refreshable {
    override fun getTitleValue(): Any = R.string.text_rating
    override fun shouldShowConnectionView() = true

    // Binds the rating layout, failing with the name of the first missing view
    override fun createBinding(): PostRatingBinding {
        val view = layoutInflater.inflate(2131558440, null, false)
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was not found; the code after the nested checks turns it into a resource name for the
        // exception.
        var id = 2131362078
        val button = ViewBindings.findChildViewById<View>(view, id) as MaterialButton?
        if (button != null) {
            id = 2131362129
            val card = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView?
            if (card != null) {
                id = 2131362971
                val progressView = ViewBindings.findChildViewById<View>(view, id)
                if (progressView != null) {
                    val progressBar = progressView as ProgressBar
                    // The found ProgressBar is passed in both view slots of the
                    // ProgressLayoutBinding.
                    val progressBinding = ProgressLayoutBinding(1, progressBar, progressBar)
                    id = 2131363013
                    val listView = ViewBindings.findChildViewById<View>(view, id)
                    if (listView != null) {
                        val recyclerView = listView as RecyclerView
                        val listBinding = RecyclerLayoutBinding(recyclerView, recyclerView, 2)
                        id = 2131363269
                        // The toolbar is required to exist but is not passed on to the binding.
                        val toolbarView = ViewBindings.findChildViewById<View>(view, id)
                        if (toolbarView != null) {
                            val toolbar = toolbarView as MaterialToolbar
                            id = 2131363391
                            val textView = ViewBindings.findChildViewById<View>(view, id) as MaterialTextView?
                            if (textView != null) {
                                // Reached only when all six lookups succeeded; the inflated root
                                // is cast to ConstraintLayout.
                                return PostRatingBinding(
                                    view as ConstraintLayout, button, card, progressBinding, listBinding, textView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Number of the last page requested; 0 means none yet, so the next loadPage asks for page 1.
     */
    var pageNumber = 0
    var isLoading = false
    lateinit var ratingAdapter: RatingAdapter
    lateinit var loadMoreListener: LoadMoreListener
    /**
     * Refreshing resets the page count to zero, so the list reloads from page 1.
     */
    override fun onRefresh() {
        pageNumber = 0
        loadPage()
    }
    /**
     * Showing the loading state restarts the list from page 1, just as a pull-to-refresh does.
     */
    override fun showLoading() {
        super.showLoading()
        pageNumber = 0
        loadPage()
    }

    fun loadPage() {
        // Counting up before the request means that after a reset to 0 this call fetches page 1;
        // without an "id" extra the item id sent is 0.
        pageNumber += 1
        ApiClient.getService().getComments("product", intent.getIntExtra("id", 0), pageNumber)
            .enqueue(ResponseCallback<CommentContainer>(13, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPage()
    }

    /** The list's adapter as the response dispatcher (kind 13) reads it: null until page 1 arrived. */
    var adapter: RatingAdapter?
        get() = if (this::ratingAdapter.isInitialized) ratingAdapter else null
        set(value) {
            // A null assignment is ignored, so the earlier adapter and its retry hook stay in
            // place.
            if (value == null) return
            ratingAdapter = value
            // The error row's retry asks the failed page again (loadPage counts up first).
            value.onRetry = {
                pageNumber -= 1
                loadPage()
            }
        }

    /** The list's load-more listener; kind 13 replaces it after each page. */
    var scrollListener: LoadMoreListener?
        get() = if (this::loadMoreListener.isInitialized) loadMoreListener else null
        set(value) {
            // As with the adapter, a null assignment leaves the current listener in place.
            if (value != null) loadMoreListener = value
        }

    /** Whether the page last received was the last one, so scrolling loads no more. */
    var isLastPage = false
}
