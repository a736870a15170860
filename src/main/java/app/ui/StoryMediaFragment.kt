/*
 * Bottom sheet for adding one media item to a story. It loads the current user's stories into a
 * horizontal selectable list, marks stories already holding that media, and switches between list
 * mode and a media mode that previews the image and asks for a name. Sharing saves the loaded
 * bitmap to a cache file and posts it with the media id and name as a multipart form. The fragment
 * is also the story-list callback, builds its own Hilt component and context wrapper, and injects
 * the API service on first attach.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.StoryViewActivity
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.StoryListModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import android.content.ContextWrapper
import app.di.HiltEntryPoint
import app.network2.ApiClient
import app.network2.ApiService
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.callbacks.HeaderAdapter
import app.callbacks2.MultiCallback
import app.listeners.ClickDispatcher
import app.misc.KeyboardUtils
import app.misc.MediaUtils
import com.bumptech.glide.Glide
import app.story.ImageLoadTarget
import ui.binding.StoryViewBinding
import ui.binding.StoryMediaBinding

class StoryMediaFragment : BaseBindingFragment<StoryMediaBinding>(
    StoryMediaInflater
), View.OnClickListener, Callback<StoryListModel>, GeneratedComponentManager<Any> {
    /**
     * Created in onViewCreated before the first request. Its loadedStoryCount, or 0 before it
     * exists, is the second argument of every getStories call.
     */
    var adapter: HeaderAdapter? = null
    /**
     * Its image is what media mode previews, its id is the one posted on share, and stories
     * containing a media with this id are marked selected.
     */
    var media: MediaModel? = null
    /**
     * Share closes the sheet without posting while this is null.
     */
    var bitmap: Bitmap? = null
    override fun isBottomSheet(): Boolean = true
    override fun hasToolbar(): Boolean = true

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var contextWrapper: ContextWrapper? = null
    /**
     * When true, getContext returns the wrapper even while super.getContext() is null.
     */
    var contextReady = false
    val lock = Any()
    /**
     * onAttach(Context) and onAttach(Activity) can both run for one attach, and this flag makes
     * apiInterface be assigned only once.
     */
    var injected = false
    lateinit var apiInterface: ApiService
    /**
     * Turns the loading state on, then repeats the story request with the adapter's current count.
     */
    override fun onRetry() {
        setLoadingState(true)
        ApiClient.getService()
            .getStories(
                MyApp.currentUser.id,
                adapter?.loadedStoryCount ?: 0
            ).enqueue(this)
    }

    /**
     * Builds the wrapper only once, so later attaches keep the first one. This is why
     * onAttach(Activity) checks that the activity still matches.
     */
    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * With true, the media image is loaded through Glide into the load target, and the list,
     * description and secondary button are hidden. The media layout is shown, the toolbar becomes
     * a publish screen with a check icon, and the keyboard is opened. With false, list mode is
     * restored and the keyboard is hidden.
     */
    fun setLoadingState2(isInMediaMode: Boolean) {
        if (isInMediaMode) {
            // Media mode: show the image preview

            val request = Glide.with(requireContext()).asBitmap().load(media?.image).centerCrop()
            request.into(
                ImageLoadTarget(6, this)
            )
            (binding as StoryMediaBinding).descriptionLayout.visibility = View.GONE
            (binding as StoryMediaBinding).storyList.visibility = View.GONE
            (binding as StoryMediaBinding).secondaryButton.visibility = View.GONE
            (binding as StoryMediaBinding).mediaLayout.visibility = View.VISIBLE
            setToolbarTitle(getString(R.string.publish))
            toolbar?.setNavigationIcon(R.drawable.ic_check)
            // Resize mode keeps the name input above the keyboard; it is skipped while the sheet
            // has no dialog window.
            if (dialog != null && dialog!!.window != null) {
                dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            KeyboardUtils.showKeyboard(requireContext())
        } else {
            // Grid mode: show the story list
            (binding as StoryMediaBinding).mediaLayout.visibility = View.GONE
            (binding as StoryMediaBinding).descriptionLayout.visibility = View.VISIBLE
            (binding as StoryMediaBinding).secondaryButton.visibility = View.VISIBLE
            (binding as StoryMediaBinding).storyList.visibility = View.VISIBLE
            toolbar?.setNavigationIcon(null)
            setToolbarTitle(getString(R.string.add_media_to_story))
            view?.let { KeyboardUtils.hideKeyboard(it) }
        }
    }

    override fun onResponse(
        call: Call<StoryListModel>,
        response: Response<StoryListModel>
    ) {
        // For a non-2xx response Retrofit's body() is null, so the list is left unchanged; the
        // progress bar is hidden either way.
        val model = response.body()
        hideProgressBar()
        if (response.isSuccessful && model != null) {
            // The list is copied, but its story objects are shared, so the isSelected set below is
            // also seen through model.list.
            val stories = ArrayList(model.list)
            // The break leaves only the inner loop, so every story holding the media is marked,
            // each once. For example, with media id 7 present in stories A and C, both A and C are
            // marked.
            for (storyModel in stories) for (story in storyModel.media) {
                val current = media
                if (current != null && story.id == current.id) {
                    storyModel.isSelected = true
                    break
                }
            }
            adapter!!.appendItems(stories)
            // Media mode opens on its own only when the adapter then holds exactly one story,
            // counting items appended earlier.
            if (adapter!!.stories.size == 1) setLoadingState2(true)
        }
    }

    override fun getContext(): Context? {
        // Returns null only when there is no base context and the get-context fix is not disabled;
        // otherwise it returns the Hilt wrapper.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.add_media_to_story))
        toolbar?.setNavigationOnClickListener(ClickDispatcher(2, this))
        (binding as StoryMediaBinding).storyList.layoutManager = LinearLayoutManager(activity)
        (binding as StoryMediaBinding).storyList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val hostActivity = requireActivity()
        MyApp.currentUser.id
        // The adapter exists before the first request is enqueued, so onResponse can append to it.
        adapter = HeaderAdapter(
            hostActivity,
            (binding as StoryMediaBinding).storyList,
            true,
            StoryTypeCallback()
        )
        adapter!!.selectable = true
        (binding as StoryMediaBinding).nameInput.requestFocus()
        (binding as StoryMediaBinding).storyList.adapter = adapter
        (binding as StoryMediaBinding).secondaryButton.setOnClickListener(this)
        (binding as StoryMediaBinding).primaryButton.setOnClickListener(this)
        ApiClient.getService()
            .getStories(
                MyApp.currentUser.id,
                adapter?.loadedStoryCount ?: 0
            ).enqueue(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.closeStory) {
            dismiss()
        } else if (v.id == R.id.tvShare) {
            val body = MultipartBody.Builder()
            body.setType(MultipartBody.FORM)
            val array = JsonArray()
            // The array always holds a single id as a string, or the text "null" when there is no
            // media.
            array.add((media?.id?.toString() ?: "null"))
            body.addFormDataPart(
                "media_ids",
                array.toString()
            )
            body.addFormDataPart("name", (binding as StoryMediaBinding).nameInput.text.toString())
            // Without a bitmap the form built above is dropped, the sheet closes and nothing is
            // sent.
            if (bitmap == null) {
                dismiss()
                return
            }
            progressDialog.show()
            view?.let { KeyboardUtils.hideKeyboard(it) }
            // The image part needs a file body, so the bitmap is written to the cache first. If
            // the file does not exist afterwards, the story is still posted without an image.
            val image = MediaUtils.saveBitmapToCache(requireContext(), bitmap!!)
            if (image.exists()) {
                body.addFormDataPart(
                    "image",
                    image.name,
                    image.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
            }
            // The result goes to the multi-callback built with this fragment, not to this
            // fragment's onResponse, which handles only the story list.
            ApiClient.getService().createStory(body.build()).enqueue(
                MultiCallback(21, this)
            )
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get an inflater cloned around a wrapper that carries the
        // fragment's component.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this))
    }

    /**
     * View models are created through Hilt's fragment factory, which is given the default factory
     * as well.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    override fun generatedComponent(): Any {
        // The check outside the lock skips locking once the manager exists. The check inside keeps
        // two threads from each creating one.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onFailure(call: Call<StoryListModel>, e: Throwable) {
        // A failed list request only turns the loading state off; no error is shown here.
        setLoadingState(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            apiInterface = ((generatedComponent() as FragmentComponentEntry) as HiltEntryPoint)
                .singletonComponent.apiService()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A wrapper made for one activity must not be reused with another, so a fragment
        // re-attached to a different activity fails here.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            apiInterface = ((generatedComponent() as FragmentComponentEntry) as HiltEntryPoint)
                .singletonComponent.apiService()
        }
    }

    override fun onPause() {
        super.onPause()
        view?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sheet also opens over ShowStoryFragment on the main screen, which is no StoryViewActivity.
        val activity = activity as? StoryViewActivity
        if (activity != null) {
            // Marks the story viewer's sheet as closed and resumes its story progress bar.
            activity.sheetClosed = true
            (activity.binding as StoryViewBinding).storiesProgress.resume()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard only if getView() still returns a view at this point.
        view?.let { KeyboardUtils.hideKeyboard(it) }
    }
}
