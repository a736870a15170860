package app.requests

import androidx.navigation.fragment.findNavController
import app.chat.state.StoryViewModel
import app.misc.ToastHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.ResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a request about the item with [id]. Kind 3: the story [id] shown by a
 * ShowStoryFragment was deleted; it leaves the cache and the screen closes. A failure keeps the
 * screen and says so.
 */
class IdResultCallback(val id: Int, val kind: Int, private val target: Any) : Callback<ResponseModel> {

    override fun onResponse(call: Call<ResponseModel>, response: Response<ResponseModel>) {
        // target must be a ShowStoryFragment whatever kind is; anything else throws
        // ClassCastException.
        val fragment = target as ShowStoryFragment
        // The dialog is dismissed before the check, so it closes even when the fragment has left.
        fragment.progressDialog.dismiss()
        // A fragment no longer added has no usable context or nav controller, so nothing else
        // happens.
        if (!fragment.isAdded) return
        if (response.isSuccessful) {
            // The key uses the current highlight flag as well as id.
            fragment.storyViewModel.storyCache.remove(StoryViewModel.cacheKey(id, fragment.mediaViewModel.highlight))
            fragment.findNavController().navigateUp()
        } else {
            ToastHelper.makeLongToast(fragment.requireContext(), R.string.please_try_again).show()
        }
    }

    override fun onFailure(call: Call<ResponseModel>, t: Throwable) {
        val fragment = target as ShowStoryFragment
        fragment.progressDialog.dismiss()
        if (fragment.isAdded) {
            ToastHelper.makeLongToast(fragment.requireContext(), R.string.please_try_again).show()
        }
    }
}
