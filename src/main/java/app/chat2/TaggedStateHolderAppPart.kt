/*
 * Serves as the text screen's color-pick handler and as the Retrofit callback for three requests
 * whose success drops an item: tag 2 for a user list adapter, tag 3 for a story fragment, and any
 * other tag for the story viewer activity. Each response or failure first dismisses that role's
 * progress dialog. Only a 2xx response whose body is non-null and not flagged as an error changes
 * list, pager or cache state.
 */
package app.chat2

import app.callbacks.UserListAdapter2
import app.chat.state.StoryViewModel
import android.widget.Toast
import io.sentry.android.core.SentryLogcatAdapter
import app.misc.ToastHelper
import app.event.Success
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.ResponseModel
import android.graphics.Color
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.AddTextFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaggedStateHolder : Callback<ResponseModel>, (Int) -> Unit {
    // Selects which of the roles below this instance serves
    var tag: Int = 0
    /**
     * Cast to the type the current role expects, so a mismatched tag and data pair throws
     * ClassCastException when the callback runs.
     */
    var data: Any? = null
    /**
     * Item index for tag 2 and for the default role, story cache key input for tag 3, and
     * reference color for invoke.
     */
    var intData: Int = 0

    constructor(intData: Int, tag: Int, data: Any?) {
        this.tag = tag
        this.data = data
        this.intData = intData
    }

    /** The text screen's color pick: [data] is the AddTextFragment, [intData] the color drawn
     * with a black picker icon (white otherwise). */
    override fun invoke(color: Int) {
        val fragment = data as AddTextFragment
        fragment.textColor = color
        val colorPickerView = fragment.colorPicker
        val icon = colorPickerView.drawable
        DrawableCompat.wrap(icon).setTint(if (fragment.textColor == intData) Color.BLACK else Color.WHITE)
        fragment.createColorDot(colorPickerView, color)
        // With a background, applyTextColor does the coloring; otherwise the color goes straight
        // onto the edit text.
        if (fragment.hasBackground) {
            fragment.applyTextColor()
        } else {
            fragment.mAddTextEditText.setTextColor(color)
        }
    }

    override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
        // No role retries or changes data on failure; tag 3 adds an error toast and the default
        // role logs the message.
        when (tag) {
            2 -> {
                val the = data as UserListAdapter2
                the.progressDialog.dismiss()
            }

            3 -> {
                val storyFragment = data as ShowStoryFragment
                storyFragment.progressDialog.dismiss()
                val toast = ToastHelper.makeToastWithDuration(
                        storyFragment.progressDialog.context,
                        R.string.error,
                        Toast.LENGTH_SHORT
                )
                toast.show()
            }

            else -> {
                val activity = data as StoryViewActivity
                activity.dialog.dismiss()
                SentryLogcatAdapter.e("b", "onFailure: " + t.localizedMessage)
            }
        }
    }

    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        val responseModel = response.body()

        when (tag) {
            2 -> {
                val adapter = data as UserListAdapter2
                adapter.progressDialog.dismiss()

                // isSuccessful covers only HTTP 2xx; the body can still be null or carry isError,
                // hence the inner check.
                if (response.raw().isSuccessful) {
                    if (responseModel != null && !responseModel.isError) {
                        val removePosition = intData
                        // items must be non-null and intData a valid index, or this throws.
                        adapter.items!!.removeAt(removePosition)
                        adapter.notifyItemRemoved(removePosition)
                        // Rebinds from the removed slot onward, e.g. removing index 2 of 5 leaves
                        // 4 items and refreshes from position 2 with a count of 4.
                        adapter.notifyItemRangeChanged(
                                removePosition,
                                adapter.items!!.size,
                                null
                        )
                        adapter.updateFooter()

                        if (adapter.itemCount == 0) {
                            // 0 is View.VISIBLE, so the footer shows once the list is empty.
                            adapter.footer.visibility = 0
                        }
                    }
                }
            }

            3 -> {
                val fragment = data as ShowStoryFragment
                fragment.progressDialog.dismiss()

                if (response.raw().isSuccessful) {
                    if (responseModel != null && !responseModel.isError) {
                        val viewModel = fragment.storyViewModel
                        val cacheKey = StoryViewModel.cacheKey(this.intData, false)
                        val cache = viewModel.storyCache
                        val entry = cache.get(cacheKey)
                        // Only a Success entry with a non-null payload is evicted; any other state
                        // for that key stays cached.
                        if (entry is Success) {
                            if (entry.payload != null) {
                                cache.remove(cacheKey)
                            }
                        }
                    }
                }
            }

            else -> {
                val activity = data as StoryViewActivity
                activity.dialog.dismiss()

                if (response.raw().isSuccessful) {
                    if (responseModel != null && !responseModel.isError) {
                        activity.mediaList.removeAt(this.intData)
                        // Removing the last media item leaves the screen; otherwise the pager is
                        // rebuilt for the shorter list.
                        if (activity.mediaList.isEmpty()) {
                            activity.onBackPressed()
                        } else {
                            activity.setupPager()
                        }
                    }
                }
            }
        }
    }

}
