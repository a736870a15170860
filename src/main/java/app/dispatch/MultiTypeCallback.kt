/*
 * Routes Retrofit call results and list events back to the screen that started them, with kind
 * deciding both how target is cast and what happens. Each request branch in onResponse and
 * onFailure first dismisses the screen's dialog or progress. On success it then updates an
 * adapter, reloads data, navigates back or stores the newest notice id; on failure it shows a
 * toast or an error state. loadMore appends a type 1 item to a list adapter before asking the
 * screen to load more, and onExpandStateChanged re-lays out a row holder.
 */
package app.dispatch

import holders.MediaHolder
import android.widget.TextView
import ir.soldevia.hami.view.ExpandableTextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.appcompat.view.menu.MenuBuilder





import app.ui.SavedMediaFragment2 as SavedMediaCollectionFragment
import app.ui.SavedMediaDetailFragment as SavedMediaOptionsFragment
import app.ui.MediaDetailFragment as StoryOptionsFragment
import app.ui.UserListFragment2 as UserListFragment
import app.listeners.AdapterListener
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.resources.CancelableFontCallback

import kotlinx.coroutines.launch
import app.callbacks2.MultiCallback
import app.network.CancellableCallFuture
import kotlinx.coroutines.CancellableContinuation

import utils.AppSettings
import utils.SaveSettingTask
import app.misc.ToastHelper
import app.util2.ChatUtils

import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView


import com.google.android.material.bottomnavigation.BottomNavigationView

import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.activity.ShowStoryActivity
import ir.soldevia.hami.fragment.NoticeFragment
import ir.soldevia.hami.fragment.SavedMediaFragment
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.NoticeModel
import ir.soldevia.hami.model.ResponseModel
import ir.soldevia.hami.model.StoryModel
import ir.soldevia.hami.model.UserModel

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Optional
import java.util.concurrent.ExecutorService

/**
 * kind and target must agree: each method casts target to the class its kind expects, so a
 * mismatch fails with ClassCastException at the first cast, and a null target fails the same way.
 */
class MultiTypeCallback<V>(
    val kind: Int,
    var target: Any? = null
) : Callback<V>,
    AdapterListener, ExpandableTextView.OnExpandStateChangeListener {

    override fun onFailure(switTchr: Call<V>, throwable: Throwable) {
        // Any kind other than 8, 20, 22 and 23 is handled as a NoticeFragment request.
        when (this.kind) {
            8 -> {
                val activity = this.target as CommentActivity
                activity.dialog.dismiss()
                // Duration 0 is Toast.LENGTH_SHORT, and the text comes from a string resource id.
                Toast.makeText(activity, 2132017663, 0).show()
            }
            20 -> {
                (this.target as SavedMediaOptionsFragment).progressDialog.dismiss()
            }
            22 -> {
                (this.target as SavedMediaFragment).progressDialog.dismiss()
            }
            23 -> {
                val target = this.target as StoryOptionsFragment
                target.progressDialog.dismiss()
                val context = target.requireContext()
                // Shows the same resource as kind 8 through ToastHelper; requireContext throws if
                // the fragment is no longer attached.
                ToastHelper.makeShortToast(context, 2132017663).show()
            }
            else -> {
                val target = this.target as NoticeFragment
                target.javaClass
                target.showContent(false)
                target.hideProgress()
                // A null localizedMessage is concatenated as the text "null" rather than failing.
                ChatUtils.logError("b", "onFailure: " + throwable.localizedMessage)
            }
        }
    }

    /**
     * Success handler; a non-successful HTTP status reaches here too, so each branch checks raw().isSuccessful
     * before using the body.
     */
    override fun onResponse(switTchr: Call<V>, pathology: Response<V>) {
        val response: Response<V>

        // Each branch dismisses its dialog before inspecting the body, so the dialog also closes
        // on HTTP errors and null bodies.
        when (this.kind) {
            8 -> {
                response = pathology
                val activity = this.target as CommentActivity
                activity.dialog.dismiss()
                val body = response.body() as Empty?
                if (response.raw().isSuccessful && body != null) {
                    val adapter = activity.adapter
                    // Selected items are collected first and removed afterwards, because removing
                    // by index inside the loop would shift positions still to be read; items [a,
                    // b, c, d] with selected keys 1 and 3 become [a, c].
                    val removed = ArrayList<Any?>()
                    val selected = adapter.selectedItems
                    val items = adapter.items
                    for (index in 0 until selected.size()) {
                        removed.add(items[selected.keyAt(index)])
                    }
                    // removeAll drops every element equal to a collected one, so duplicates of a
                    // selected item elsewhere in the list are removed too.
                    items.removeAll(removed)
                    selected.clear()
                    adapter.notifyDataSetChanged()
                    activity.adapter.clearSelection()
                    // Only after local removal and clearing the selection is loadComments called
                    // to refresh the list.
                    activity.loadComments()
                }
            }
            20 -> {
                response = pathology
                val target = this.target as SavedMediaOptionsFragment
                target.progressDialog.dismiss()
                // Unlike kinds 22 and 23, this branch also requires isError to be false before
                // acting.
                val responseModel1 = response.body() as ResponseModel?
                if (response.raw().isSuccessful && responseModel1 != null && !responseModel1.isError) {
                    // The pop below only runs when the parent fragment exists and still has a
                    // fragmentManager, meaning it is attached.
                    val savedMediaFragment = target.parentFragment as SavedMediaFragment?
                    if (savedMediaFragment != null && savedMediaFragment.fragmentManager != null) {
                        val model = target.mapp
                        model?.id
                        // When the saved-media screen sits inside the collection fragment, that
                        // fragment is told to show loading before the pop returns to it.
                        if (savedMediaFragment.parentFragment is SavedMediaCollectionFragment) {
                            val parentFragment = savedMediaFragment.parentFragment
                            val collectionFragment = parentFragment as SavedMediaCollectionFragment
                            collectionFragment.showLoading()
                        }
                        savedMediaFragment.parentFragmentManager.popBackStack()
                    }
                }
            }
            22 -> {
                response = pathology
                val target = this.target as SavedMediaFragment
                target.progressDialog.dismiss()
                val responseModel2 = response.body() as ResponseModel?
                if (response.raw().isSuccessful && responseModel2 != null) {
                    target.showLoading()
                }
            }
            23 -> {
                response = pathology
                val target = this.target as StoryOptionsFragment
                target.progressDialog.dismiss()
                val storyModel = response.body() as StoryModel?
                if (response.raw().isSuccessful && storyModel != null) {
                    // Skipped when the fragment currently has no activity.
                    val activity = target.activity as ShowStoryActivity?
                    activity?.removeCurrentMedia()
                }
            }
            else -> {
                val responseModel = pathology.body() as NoticeModel?
                val successful = pathology.raw().isSuccessful
                val target = this.target as NoticeFragment
                // A failed status, a missing body or a set isError flag all show the message view
                // instead of the list.
                if (!successful || responseModel == null || responseModel.isError) {
                    target.setMessageVisible(true)
                    target.hideProgress()
                } else {
                    val list = responseModel.list
                    target.javaClass
                    target.hideProgress()
                    // A non-empty list replaces the adapter's items wholesale, while an empty one
                    // leaves the old items in place and shows the message view.
                    if (!list.isEmpty()) {
                        val adapter = target.adapter
                        adapter.items = list
                        adapter.notifyDataSetChanged()
                    } else {
                        target.setMessageVisible(true)
                    }
                    // The first entry's id is saved under LAST_NOTICE_ID by launching
                    // SaveSettingTask on target.settings; an empty list saves nothing.
                    val newTag = list.firstOrNull() as NoticeModel?
                    if (newTag != null) {
                        val noticeViewModel = target.settings
                        val key = AppSettings.LAST_NOTICE_ID
                        val integer = newTag.id
                        noticeViewModel.launch(block = SaveSettingTask(noticeViewModel, integer, key, null))
                    }
                }
            }
        }
    }

    override fun loadMore() {
        when (this.kind) {
            // Appends a MediaModel of type 1 and reports the insert at the new last index before
            // loadStories runs: 10 items become 11 and position 10 is notified, which holds only
            // because the add happens first.
            10 -> {
                val target = this.target as MyStoriesActivity
                val adapter = target.storyAdapter
                val mediaModel = MediaModel(type = 1)
                // The !! throws NullPointerException if storyAdapter is not set yet.
                val list = adapter!!.items
                list.add(mediaModel)
                val currentAdapter = target.storyAdapter
                if (currentAdapter != null) {
                    currentAdapter.notifyItemInserted(list.size - 1)
                }
                target.loadStories()
            }
            else -> {
                // Every kind other than 10 is treated as a UserListFragment: it gets a UserModel
                // of type 1 appended the same way, followed by onListChanged.
                val target = this.target as UserListFragment
                val adapter = target.adapter
                val list2 = adapter!!.items
                val userModel = UserModel(type = 1)
                list2.add(userModel)
                val currentAdapter = target.adapter
                currentAdapter!!.notifyItemInserted(list2.size - 1)
                target.onListChanged()
            }
        }
    }

    /** Kind 15: a feed row's caption was expanded or collapsed, so the row is measured again. */
    override fun onExpandStateChanged(textView: TextView, isExpanded: Boolean) {
        (target as MediaHolder).itemView.requestLayout()
    }
}
