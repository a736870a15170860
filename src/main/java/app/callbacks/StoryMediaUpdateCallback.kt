package app.callbacks

import android.widget.Toast
import app.misc.ToastHelper
import app.ui.StoryMediaFragment
import ir.soldevia.hami.R
import ir.soldevia.hami.model.StoryModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of adding the open sheet's media to [story] (or removing it when the story already had
 * it), sent by StoryTouchListener in selection mode: the loading dialog goes away, and on success
 * the story's selected mark flips and its cell is redrawn.
 */
class StoryMediaUpdateCallback(
    val host: HeaderAdapter,
    val story: StoryModel,
    val fragment: StoryMediaFragment,
) : Callback<StoryModel> {

    override fun onResponse(call: Call<StoryModel>, response: Response<StoryModel>) {
        host.loadingDialog.dismiss()
        if (response.isSuccessful) {
            story.isSelected = !story.isSelected
            val position = host.stories.indexOf(story)
            if (position >= 0) host.notifyItemChanged(position) else host.notifyDataSetChanged()
        } else {
            showError()
        }
    }

    override fun onFailure(call: Call<StoryModel>, t: Throwable) {
        host.loadingDialog.dismiss()
        showError()
    }

    private fun showError() {
        val context = fragment.context ?: return
        ToastHelper.makeToast(Toast.LENGTH_SHORT, context, context.getString(R.string.please_try_again)).show()
    }
}
