/*
 * A single Retrofit callback and pagination listener whose behaviour is chosen by the integer kind
 * given at construction, while target holds the screen, adapter or function that receives the
 * outcome. onResponse and onFailure switch on kind and cast target to the type that kind expects,
 * so a kind paired with the wrong target fails with a ClassCastException only when the callback
 * fires. Every onResponse branch except kind 27 first dismisses a progress dialog or clears a
 * loading flag, then acts only when the HTTP status is successful and the body is non-null.
 * loadMore appends a placeholder item of type 1 and then asks for the next page. Unlisted kinds
 * fall to RepProfileFragment in the network callbacks and to MediaListFragment in loadMore.
 */
package app.callbacks2

import app.network2.ApiClient

import retrofit2.HttpException
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.RendererCapabilities
import com.airbnb.lottie.network.FileExtension
import io.sentry.instrumentation.file.SentryFileOutputStream
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.PlaybackRunnable
import app.callbacks.MediaFeedAdapter
import app.callbacks.RatingAdapter as UserListAdapter2
import app.listeners.AdapterListener
import app.misc.KeyboardUtils
import app.misc.SnackbarHelper
import app.misc.ToastHelper
import app.story.RecyclerScrollListener as PaginationScrollListener
import app.ui.MediaDetailFragment
import app.ui.MediaListFragment
import app.ui.UserListFragment
import app.util2.ChatUtils
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import io.getstream.chat.android.models.PollConfig
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.PostRatingActivity
import ir.soldevia.hami.activity.ShowStoryActivity
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.fragment.ShowProductFragment
import ir.soldevia.hami.model.CommentContainer
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.ShowCommentModel
import ir.soldevia.hami.model.User
import ir.soldevia.hami.model.UserModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The generic T is not used to type the body: each branch casts response.body() to its own model
 * class, so T only has to match the Call it is enqueued on. target is a var, so the receiver can
 * be swapped after construction.
 */
class CallbackDispatcher<T>(
    val kind: Int,
    var target: Any?,
) : Callback<T>, AdapterListener {

    /**
     * Retrofit calls this for any HTTP reply, including error status codes, so each branch checks
     * response.raw().isSuccessful, which holds for codes 200 to 299.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            11 -> {
                val a = target as CommentActivity
                // The flag is cleared before any check, so a failed or empty reply still lets the
                // activity issue another request.
                a.isLoading = false
                val data = response.body() as (CommentContainer?)
                // Nothing after isLoading = false runs on an unsuccessful response or a null body;
                // paging state is left unchanged in that case.
                if (response.raw().isSuccessful) {
                    if (data != null) {
                        a.binding.refreshLayout.isEnabled = true
                        if (!a.media.isCommentOff) {
                            // 8 equals View.GONE, so the input row is revealed, focused and given
                            // the keyboard only while it is hidden and only when comments are
                            // allowed on the media.
                            if (a.binding.inputLayout.visibility == 8) {
                                a.binding.inputLayout.visibility = View.VISIBLE
                                KeyboardUtils.showKeyboard(a)
                                a.binding.commentInput.requestFocus()
                            }
                        }
                        val lst = data.list
                        // The post title is shown as a synthetic first comment with rate 0,
                        // authored by the owner, inserted at index 0 of the first loaded page
                        // while the title is set.
                        if (a.media.title != null && data.meta.currentPage == 1) {
                            val cm = CommentModel(
                                rate = 0,
                                comment = a.media.title ?: "",
                                createdAt = a.media.createdAt,
                                user = User(id = a.media.user.id, name = a.media.user.name, image = a.media.user.shop?.image),
                            )
                            lst.add(0, cm)
                        }
                        val meta = data.meta
                        var currentPage = meta.currentPage
                        val lastPage = meta.lastPage
                        val ad = a.adapter
                        // A load-more placeholder sits at the end of the list; it is removed
                        // before the new page is appended. notifyItemRemoved gets the new size,
                        // which is the removed index: with 11 items, index 10 is removed, the size
                        // becomes 10 and position 10 is reported.
                        if (ad.isLoadingMore) {
                            ad.isLoadingMore = false
                            val sz = ad.items.size
                            ad.items.removeAt(sz - 1)
                            ad.notifyItemRemoved(ad.items.size)
                        }
                        val ad1 = a.adapter
                        val lst1 = ArrayList(lst)
                        ad1.items.addAll(lst1)
                        // The whole list is redrawn rather than notifying just the inserted range.
                        ad1.notifyDataSetChanged()
                        // nextPage is one past the page the server returned: meta currentPage 2
                        // and lastPage 5 store nextPage 3 and lastPage 5.
                        currentPage++
                        a.adapter.nextPage = currentPage
                        a.adapter.lastPage = lastPage
                        return
                    }
                }
                return
            }
            // The dialog is dismissed on every reply; only a successful, non-null, non-error body
            // finishes the activity with RESULT_OK and an Intent carrying deleted=true plus the
            // story position and id for the launching screen.
            12 -> {
                val a = target as EditStoryActivity
                a.dialog.dismiss()
                val data = response.body() as (ResponseModel?)
                if (response.raw().isSuccessful) {
                    if (data != null) {
                        if (!data.isError) {
                            val i = Intent().apply {
                                putExtra("deleted", true)
                                putExtra("position", a.storyPosition)
                                putExtra("story_id", a.storyId)
                            }
                            a.setResult(Activity.RESULT_OK, i)
                            a.finish()
                        }
                    }
                }
                return
            }
            13 -> {
                val a = target as PostRatingActivity
                a.isLoading = false
                if (response.raw().isSuccessful) {
                    val data = response.body() as (CommentContainer?)
                    if (data != null) {
                        val ratingStr = data.averageRating.toString()
                        a.binding.averageRatingText.text = ratingStr
                        val totalStr = data.totalRating.toString()
                        // The label's current text acts as the template and "%s" is replaced by
                        // the total; after the first replacement the text holds no "%s", so a
                        // later reply leaves it unchanged.
                        val format = a.binding.totalRatingText.text.toString()
                        val formatted = format.replace("%s", totalStr, false)
                        a.binding.totalRatingText.text = formatted
                        a.binding.contentLayout.visibility = View.VISIBLE
                        // Page 1 builds a fresh layout manager and adapter and detaches any
                        // previous scroll listener; later pages switch off the adapter's loading
                        // footer and append the items.
                        if (a.pageNumber == 1) {
                            val lst = data.list
                            val rv = a.binding.listLayout.firstList
                            val lm = LinearLayoutManager(a)
                            rv.layoutManager = lm
                            val ad = UserListAdapter2(lst, a)
                            a.adapter = ad
                            rv.adapter = ad
                            val listener = a.scrollListener
                            if (listener != null) {
                                rv.removeOnScrollListener(listener)
                            }
                        } else {
                            val qc = a.adapter
                            if (qc != null) {
                                qc.setLoading(false)
                            }
                            val qc2 = a.adapter
                            if (qc2 != null) {
                                val lst = data.list
                                qc2.items.addAll(lst)
                                qc2.notifyDataSetChanged()
                            }
                        }
                        // The page number comes from the server's meta, and isLastPage holds once
                        // it reaches lastPage: currentPage 3 with lastPage 3 gives true. A new
                        // scroll listener built with 0 and the activity is added after every
                        // successful page.
                        a.pageNumber = data.meta.currentPage
                        a.isLastPage = a.pageNumber >= data.meta.lastPage
                        a.scrollListener = PaginationScrollListener(0, a)
                        val rv2 = a.binding.listLayout.firstList
                        rv2.addOnScrollListener(a.scrollListener!!)
                    }
                }
                return
            }
            // On a successful, non-null reply the fragment's showLoading is called; the body's
            // content is not read.
            24 -> {
                val data = response.body() as (ResponseModel?)
                val a = target as SavedMediaFragment
                a.progressDialog.dismiss()
                if (response.raw().isSuccessful) {
                    if (data != null) {
                        a.showLoading()
                    }
                }
                return
            }
            25 -> {
                // On success the returned comment data is stored on the product, the write-comment
                // control is disabled and a snackbar shows a string resource.
                val frag = target as ShowProductFragment
                frag.progressDialog.dismiss()
                if (response.raw().isSuccessful) {
                    val data = response.body() as (ShowCommentModel?)
                    if (data != null) {
                        val p = frag.product
                        p.comment = data.data
                        frag.binding.writeComment.isEnabled = false
                        SnackbarHelper.show(frag.binding.root, 0x7f140242)
                    }
                }
                return
            }
            26 -> {
                val data = response.body() as (ResponseModel?)
                val a = target as MediaDetailFragment
                a.progressDialog.dismiss()
                if (response.raw().isSuccessful) {
                    if (data != null) {
                        // A fragment that is no longer attached returns a null activity, in which
                        // case removal of the current media is skipped.
                        val act = a.activity as (ShowStoryActivity?)
                        if (act != null) {
                            act.removeCurrentMedia()
                        }
                    }
                }
                return
            }
            17 -> {
                val a = target as MediaFeedAdapter
                a.progressDialog.dismiss()
                val data = response.body() as (UserModel?)
                if (response.raw().isSuccessful) {
                    if (data != null) {
                        a.notifyDataSetChanged()
                        // Posting PlaybackRunnable with 0 to the main looper runs it as a separate
                        // message on the main thread rather than inline within this callback.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(PlaybackRunnable(a, 0))
                    }
                }
                return
            }
            // Here target is a Boolean callback: true is passed only for a successful status, a
            // non-null body and isError false; every other path passes false, so each reply
            // triggers exactly one call.
            27 -> {
                val data = response.body() as (ResponseModel?)
                val cb = target as Function1<Boolean, Unit>
                if (response.raw().isSuccessful) {
                    if (data != null) {
                        if (!data.isError) {
                            cb.invoke(true)
                            return
                        }
                    }
                    cb.invoke(false)
                    return
                }
                cb.invoke(false)
                return
            }
            else -> {
                // Any kind not matched above treats target as RepProfileFragment and, on a
                // successful non-null reply, calls setFollowState(true, true).
                val f = target as RepProfileFragment
                f.progressDialog.dismiss()
                val data = response.body() as (UserModel?)
                if (response.raw().isSuccessful) {
                    if (data != null) {
                        f.setFollowState(true, true)
                    }
                }
                return
            }
        }
    }

    /**
     * Called by the pagination listener; kind 22 serves UserListFragment's grid and every other
     * kind serves MediaListFragment.
     */
    override fun loadMore() {
        when (kind) {
            22 -> {
                val fragment = target as UserListFragment
                // The placeholder with type 1 is added to adapter.items before notifying its
                // insertion at the last index.
                val adapter = fragment.gridAdapter!!
                val items = adapter.items!!
                items.add(UserModel(type = 1))
                val adapter1 = fragment.gridAdapter!!
                adapter1.notifyItemInserted(items.size - 1)
                // The page request is made after the placeholder is shown, so the loading row is
                // visible while the request runs.
                fragment.requestPage()
            }
            else -> {
                val fragment = target as MediaListFragment
                val adapter = fragment.adapter!!
                val model = MediaModel(type = 1)
                val items = adapter.items
                items.add(model)
                val adapter1 = fragment.adapter!!
                adapter1.notifyItemInserted(items.size - 1)
                val api = ApiClient.getService()
                val adapter2 = fragment.adapter
                // Media of type "story" is requested with the adapter's defaultViewType, or 0 if
                // the adapter is null by then; the fragment itself is the Callback that receives
                // the result.
                api.getMediaByType("story", if (adapter2 != null) adapter2.defaultViewType else 0).enqueue(fragment)
            }
        }
    }

    /**
     * Retrofit calls this for network errors and for exceptions while building or parsing the
     * call; HTTP error statuses arrive in onResponse instead.
     */
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        when (kind) {
            11 -> {
                val a = target as CommentActivity
                val ad = a.adapter
                // The load-more placeholder at the last index is replaced in place by a type 2
                // item and only that row is refreshed: with 6 items, index 5 changes.
                if (ad.isLoadingMore) {
                    val sz = ad.items.size
                    val idx = sz - 1
                    val cm = CommentModel(type = 2)
                    ad.items[idx] = cm
                    ad.notifyItemChanged(idx)
                }
                a.isLoading = false
                // With nothing loaded the full error view is shown; otherwise the list stays and
                // pull-to-refresh is re-enabled for a retry.
                if (a.adapter.items.isEmpty()) {
                    a.showErrorView(true)
                } else {
                    a.binding.refreshLayout.isEnabled = true
                }
            }
            12 -> {
                val a = target as EditStoryActivity
                a.dialog.dismiss()
                val dialog = a.dialog
                val ctx = dialog.context
                val toast = ToastHelper.makeShortToast(ctx, 0x7f1401ff)
                toast.show()
            }
            13 -> {
                val a = target as PostRatingActivity
                val qc = a.adapter
                // A null adapter means no page has loaded yet, so the progress bar is hidden
                // (INVISIBLE keeps its space) and the connection view shown; otherwise the adapter
                // shows its own error state.
                if (qc == null) {
                    val pb = a.binding.progressLayout.progressBar as ProgressBar
                    pb.visibility = View.INVISIBLE
                    a.setConnectionVisible(true)
                } else {
                    qc.setErrorState(true)
                }
            }
            17 -> {
                val a = target as MediaFeedAdapter
                a.progressDialog.dismiss()
            }
            24 -> {
                val a = target as SavedMediaFragment
                a.progressDialog.dismiss()
            }
            25 -> {
                val frag = target as ShowProductFragment
                frag.progressDialog.dismiss()
                SnackbarHelper.show(frag.binding.root, 0x7f1401ff)
            }
            26 -> {
                val a = target as MediaDetailFragment
                a.progressDialog.dismiss()
                val reqCtx = a.requireContext()
                val toast = ToastHelper.makeShortToast(reqCtx, 0x7f1401ff)
                toast.show()
            }
            27 -> {
                // The caller gets false before logging; localizedMessage can be null, in which
                // case the string concatenation writes "null".
                val cb = target as Function1<Boolean, Unit>
                cb.invoke(false)
                val msg = throwable.localizedMessage
                ChatUtils.logError("b", "onFailure: " + msg)
            }
            else -> {
                // Unlisted kinds only dismiss the RepProfileFragment progress dialog, with no
                // message to the user.
                val f = target as RepProfileFragment
                f.progressDialog.dismiss()
            }
        }
    }
}
