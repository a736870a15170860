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
import app.api.ApiCall
import app.api.ApiResponse
import app.api.ApiCallback
import app.api.FileBody
import app.bundle.BundleBuilder
import app.callbacks.HeaderAdapter
import app.callbacks2.MultiCallback
import app.component.GeneratedComponentOwner
import app.di.ComponentContextWrapper
import app.di.ComponentManager
import app.http.MultipartRequest
import app.http.MultipartTypes
import app.injection.FragmentComponentImpl
import app.listeners.ClickDispatcher
import app.misc.KeyboardUtils
import app.misc.MediaUtils
import app.story.CollectionThrows
import app.story.ImageLoadTarget
import app.util.Preconditions
import ui.binding.StoryViewBinding
import ui.binding.StoryMediaBinding

/**
 * Bottom-sheet fragment that picks a story and publishes the current media into it, switching
 * between a story-list view and a media preview with a name input.
 */
class StoryMediaFragment : BaseBindingFragment<StoryMediaBinding>(
    StoryMediaInflater.INFLATER
), View.OnClickListener, ApiCallback<StoryListModel>, GeneratedComponentOwner {
    var adapter: HeaderAdapter? = null
    var media: MediaModel? = null
    var bitmap: Bitmap? = null
    override val isBottomSheet: Boolean
        get() = true
    override val hasToolbar: Boolean
        get() = true

    @Volatile
    var componentManager: ComponentManager? = null
    var contextWrapper: ComponentContextWrapper? = null
    var contextReady = false
    val lock = Any()
    var injected = false
    /**
     * Sets the loading state and requests the current user's stories again, starting from the
     * adapter's current page, or page 0 while no adapter exists yet.
     */
    override fun showLoading() {
        setLoadingState(true)
        com.bumptech.glide.d_2.s()
            .getStories(
                MyApp.currentUser().id,
                adapter?.page ?: 0
            ).enqueue(this)
    }

    /**
     * Builds the wrapper only once; later calls keep the first wrapper, so it stays tied to the
     * context of the first attach.
     */
    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            contextReady = com.bumptech.glide.c_2.w(super.getContext())
        }
    }

    /**
     * True shows the preview, the name input and keyboard; false shows the story list and hides
     * the keyboard. The two branches toggle the same four views in opposite ways.
     */
    fun setLoadingState2(isInMediaMode: Boolean) {
        if (isInMediaMode) {
            // Media mode: show the image preview

            val request = com.bumptech.glide.b_2.e(requireContext()).m().L(media?.image).d()
            request.J(
                ImageLoadTarget(6, this), request
            )
            (binding as StoryMediaBinding).descriptionLayout.visibility = View.GONE
            (binding as StoryMediaBinding).storyList.visibility = View.GONE
            (binding as StoryMediaBinding).secondaryButton.visibility = View.GONE
            (binding as StoryMediaBinding).mediaLayout.visibility = View.VISIBLE
            toolbarTitle = getString(R.string.publish)
            toolbar?.setNavigationIcon(R.drawable.ic_check)
            // The window is null until the dialog is shown, so both checks guard the soft-input
            // change.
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
            toolbarTitle = getString(R.string.add_media_to_story)
            view?.let { KeyboardUtils.hideKeyboard(it) }
        }
    }

    /**
     * The progress bar is hidden even on failure; a failed or bodyless response leaves the list as
     * it was.
     */
    override fun onStoriesLoaded(
        call: ApiCall<StoryListModel?>,
        response: ApiResponse<StoryListModel?>
    ) {
        val model = response.body
        progressBar!!.visibility = View.GONE
        if (response.raw.isSuccessful() && model != null) {
            val stories = ArrayList(model.list)
            // The break only leaves the inner loop over media, so every story that holds the
            // current media gets marked selected, not just the first.
            for (storyModel in stories) for (story in storyModel.media) {
                val current = media
                if (current != null && story.id == current.id) {
                    storyModel.isSelected = true
                    break
                }
            }
            adapter!!.setItems(stories)
            // With exactly one story there is nothing to choose, so the preview opens at once.
            if (adapter!!.items.size == 1) setLoadingState2(true)
        }
    }

    /**
     * Returns null only when there is no base context and no context was ever prepared; otherwise
     * it hands out the component wrapper, creating it if needed.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle = getString(R.string.add_media_to_story)
        // The first layout manager assignment is overwritten right away; the horizontal one is
        // what takes effect.
        toolbar?.setNavigationOnClickListener(ClickDispatcher(2, this))
        (binding as StoryMediaBinding).storyList.layoutManager = LinearLayoutManager(activity)
        (binding as StoryMediaBinding).storyList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val hostActivity = requireActivity()
        MyApp.currentUser().id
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
        // The adapter was just assigned, so this first request uses its page rather than the 0
        // fallback.
        com.bumptech.glide.d_2.s()
            .getStories(
                MyApp.currentUser().id,
                adapter?.page ?: 0
            ).enqueue(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.closeStory) {
            close()
        } else if (v.id == R.id.tvShare) {
            // Form fields are added before the bitmap check, so with no bitmap the request is
            // dropped and the sheet simply closes.
            val body = MultipartRequest.Builder(9)
            body.setType(MultipartTypes.FORM)
            val array = JsonArray()
            // A missing media id is sent as the literal text "null" inside the JSON array.
            array.add((media?.id?.toString() ?: "null"))
            body.addFormField(
                "media_ids",
                array.toString()
            )
            body.addFormField("name", (binding as StoryMediaBinding).nameInput.text.toString())
            if (bitmap == null) {
                close()
                return
            }
            progressDialog.show()
            view?.let { KeyboardUtils.hideKeyboard(it) }
            val image = MediaUtils.saveBitmap(requireContext(), bitmap!!)
            // If saving the bitmap produced no file, the story is still created, just without an
            // image part.
            if (image.exists()) {
                body.addFilePart(
                    "image",
                    image.name,
                    FileBody(BundleBuilder.parseMediaType("multipart/form-data"), image, 1)
                )
            }
            com.bumptech.glide.d_2.s().createStory(body.build()).enqueue(
                MultiCallback<Any?>(21, this)
            )
        }
    }

    /**
     * Wraps the inflater context so views inflated by this fragment can reach the fragment's
     * component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        return original.cloneInContext(ComponentContextWrapper(original, this))
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return CollectionThrows.viewModelFactory(
            this, super.getDefaultViewModelProviderFactory()
        )
    }

    /**
     * Double-checked locking; the volatile field lets the outer check skip the lock once the
     * manager exists.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onStoriesFailed(call: ApiCall<StoryListModel?>, e: Throwable) {
        setLoadingState(false)
    }

    /**
     * Both onAttach overloads may run; the injected flag keeps the api interface from being set
     * twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            apiInterface = ((generatedComponent() as FragmentComponentEntry) as FragmentComponentImpl)
                .singletonComponent.apiInterface()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails if the fragment is reattached to a different activity than the one its wrapper was
        // built for.
        Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            apiInterface = ((generatedComponent() as FragmentComponentEntry) as FragmentComponentImpl)
                .singletonComponent.apiInterface()
        }
    }

    override fun onPause() {
        super.onPause()
        view?.let { KeyboardUtils.hideKeyboard(it) }
    }

    /**
     * Tells the host activity the sheet is gone and resumes its story progress so playback
     * continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity as StoryViewActivity?
        if (activity != null) {
            activity.sheetClosed = true
            (activity.binding as StoryViewBinding).storiesProgress.resume()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.let { KeyboardUtils.hideKeyboard(it) }
    }
}
