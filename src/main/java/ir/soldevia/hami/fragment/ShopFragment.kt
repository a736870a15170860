/*
 * Runs the shop home screen: a horizontal paged story strip, home content rendered by
 * ShopFragmentObserver, and a slider that advances itself on a main-thread timer. The stories come
 * from the storiesFlow of the activity-scoped NotificationViewModel, and the home content from the
 * activity-scoped StoryViewModel. The slider timer starts in onResume and stops in onPause through
 * setAutoSlide, and a page-change callback restarts the countdown after each page change. Story
 * cells change either by resubmitting the adapter's snapshot (seen state) or by mutating a
 * snapshot item in place (loading state). Toolbar entries open other screens and stay hidden
 * unless user.isToken is true.
 */
package ir.soldevia.hami.fragment

import app.callbacks.CategoryAdapter
import adapter.LoadStateFooterAdapter
import adapter.StoryAdapter
import ui.binding.ShopHomeBinding as FragmentShopBinding
import app.ui.BaseBindingFragment2 as BaseFragment
import app.chat.state.NotificationViewModel
import app.chat.state.StoryViewModel
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import dagger.hilt.android.AndroidEntryPoint
import ir.soldevia.hami.R
import app.misc.PreferenceStore
import app.ui.ShopFragmentObserver
import app.event.Resource
import androidx.lifecycle.Observer
import ir.soldevia.hami.model.SlideModel
import app.event.data
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShopFragment :
    BaseFragment<FragmentShopBinding>(
        FragmentShopBinding::inflate,
    ) {
    val storyViewModel: NotificationViewModel by activityViewModels()

    /**
     * Activity-scoped, so home data already loaded survives view recreation and loadHome can skip
     * the request.
     */
    val homeViewModel: StoryViewModel by activityViewModels()

    /**
     * Uses the main looper because the slide runnable touches the ViewPager2.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Six seconds between automatic moves, and again after each page change.
     */
    val slideIntervalMs = 6_000L

    /**
     * Moves one page forward and reposts itself, so one post keeps the loop running until
     * removeCallbacks. The index wraps with mod: with 3 slides and current page 2, (2 + 1).mod(3)
     * = 0 goes back to the first. With no adapter or at most one slide it returns without
     * reposting, which ends the loop.
     */
    val autoSlideRunnable =
        object : Runnable {
            override fun run() {
                val adapter = binding.slider.adapter ?: return
                if (adapter.itemCount <= 1) return

                val nextItem =
                    (binding.slider.currentItem + 1)
                        .mod(adapter.itemCount)

                binding.slider.setCurrentItem(
                    /* item = */
                    nextItem,
                    /* smoothScroll = */
                    true,
                )
                mainHandler.postDelayed(this, slideIntervalMs)
            }
        }

    val slidesAdapterDelegate =
        CategoryAdapter { slide ->
            addFragment(
                destination = AddressFragment(),
                arguments =
                    bundleOf(
                        ID to slide._id,
                        TITLE to HTML(slide.title),
                        AddressFragment.STATUS to slide.status,
                    ),
            )
        }

    /**
     * A tap starts loading the story in the shared view model, then opens StoriesFragment with the
     * story's position in the adapter's loaded snapshot. indexOf yields -1 when the story is not
     * among the loaded items.
     */
    val storiesAdapter: StoryAdapter =
        StoryAdapter { story ->
            // The story screen shows the story that the shared view model loads.
            homeViewModel.loadStory(story.id, false)
            addFragment(
                destination = StoriesFragment(),
                key = ID,
                arguments =
                    bundleOf(
                        ID to story.id,
                        StoriesFragment.STORIES to story.stories,
                        StoriesFragment.POSITION to
                            storiesAdapter
                                .snapshot()
                                .items
                                .indexOf(story),
                    ),
            )
        }

    /**
     * Retry path: shows the spinner and calls loadHome, which requests again only when no home
     * data is cached.
     */
    override fun showLoading() {
        setLoading(true)
        loadHome()
    }

    private val onPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Restarts the countdown on every page change, so a manual swipe gets a full interval
            // before the next automatic move.
            override fun onPageSelected(position: Int) {
                mainHandler.removeCallbacks(autoSlideRunnable)
                mainHandler.postDelayed(
                    /* r = */ autoSlideRunnable,
                    /* delayMillis = */ slideIntervalMs,
                )
            }
        }

    private val menuProvider =
        object : MenuProvider {
            // The register, notification and drawer entries show only when user.isToken is true.
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                menu.findItem(R.id.item_register).isVisible = user.isToken
                menu.findItem(R.id.item_notification).isVisible = user.isToken
                menu.findItem(R.id.item_drawer).isVisible = user.isToken
            }

            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater,
            ) {
                menuInflater.inflate(
                    R.menu.menu_components,
                    menu,
                )
            }

            // Each known entry opens its screen and consumes the click; other ids return false so
            // other menu providers can handle them.
            override fun onMenuItemSelected(menuItem: MenuItem) =
                when (menuItem.itemId) {
                    R.id.item_drawer -> {
                        addFragment(destination = DrawerFragment())
                        true
                    }

                    R.id.item_register -> {
                        addFragment(destination = RegisterFragment())
                        true
                    }

                    R.id.item_notification -> {
                        addFragment(destination = NotificationFragment())
                        true
                    }

                    else -> false
                }
        }

    /**
     * Together with onResume, keeps the timer and page callback active only while the fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        setAutoSlide(false)
    }

    override fun onResume() {
        super.onResume()
        setAutoSlide(true)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle at RESUMED: the menu is added on resume and removed when the
        // view lifecycle drops below that state, so it does not outlive the view.
        requireActivity().addMenuProvider(
            /* provider = */
            menuProvider,
            /* owner = */
            viewLifecycleOwner,
            /* state = */
            Lifecycle.State.RESUMED,
        )

        loadHome()

        with(binding.categories) {
            recycler.layoutManager =
                LinearLayoutManager(
                    /* context = */
                    requireContext(),
                    /* orientation = */
                    LinearLayout.HORIZONTAL,
                    /* reverseLayout = */
                    false,
                )
            // Wraps the story list with a load-state footer whose retry action retries the failed
            // page load of storiesAdapter.
            recycler.adapter =
                storiesAdapter.withLoadStateFooter(
                    /* footer = */
                    LoadStateFooterAdapter {
                        storiesAdapter.retry()
                    },
                )
        }

        // collectLatest cancels a pending submitData when newer PagingData arrives. The launch is
        // scoped to the view, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            storyViewModel.storiesFlow.collectLatest {
                storiesAdapter.submitData(it)
            }
        }
    }

    override fun isActivityFragment(): Boolean
        = true

    /**
     * Makes the view visible, loads the slide image center-cropped with Glide, and on tap opens
     * FavoritesFragment with the slide title under AddressFragment.TITLE.
     */
    fun bindSlide(
        slide: SlideModel,
        view: ShapeableImageView,
    ) {
        view.visibility = View.VISIBLE

        Glide
            .with(requireContext())
            .load(slide.image)
            .centerCrop()
            .into(view)

        view.setOnClickListener {
            addFragment(
                destination =
                    FavoritesFragment(),
                key = AddressFragment.ID,
                arguments =
                    bundleOf(
                        AddressFragment.TITLE to
                            slide.title,
                    ),
            )
        }
    }

    /**
     * Starts only when the slider has more than one page. Otherwise, and whenever play is false,
     * it removes any pending tick and unregisters the page callback. For example, with one slide,
     * onResume ends up in the else branch and no timer runs.
     */
    fun setAutoSlide(play: Boolean) {
        if (
            play &&
            (
                binding.slider.adapter
                    ?.itemCount ?: 0
            ) > 1
        ) {
            mainHandler.postDelayed(
                /* r = */
                autoSlideRunnable,
                /* delayMillis = */
                slideIntervalMs,
            )
            binding.slider.registerOnPageChangeCallback(
                /* callback = */
                onPageChangeCallback,
            )
        } else {
            mainHandler.removeCallbacks(autoSlideRunnable)
            binding.slider.unregisterOnPageChangeCallback(
                /* callback = */
                onPageChangeCallback,
            )
        }
    }

    /**
     * Rebuilds the loaded items with the matching story copied as isSeen = viewed, then submits
     * them as a fixed PagingData.from list. An unknown id gives index -1, so no position matches
     * and the same items are resubmitted. The coroutine is needed because submitData suspends.
     */
    fun setStoryViewed(
        storyId: Int,
        viewed: Boolean,
    ) {
        val index =
            storiesAdapter
                .snapshot()
                .items
                .indexOfFirst { it.id == storyId }

        val stories =
            storiesAdapter
                .snapshot()
                .items
                .mapIndexed { position, story ->
                    if (position == index) {
                        story.copy(isSeen = viewed)
                    } else {
                        story
                    }
                }

        lifecycleScope.launch {
            storiesAdapter.submitData(PagingData.from(stories))
        }
    }

    /**
     * Marks the story with [storyId] as loading (its open request is pending) or done, and redraws
     * its cell. ShopStoryActionHandler passes the clicked story's id. An unknown id changes nothing.
     */
    fun updateStoryState(
        storyId: Int,
        loading: Boolean,
    ) {
        val index =
            storiesAdapter
                .snapshot()
                .items
                .indexOfFirst { it.id == storyId }
        if (index >= 0) {
            // Sets the loading flag on the object already in the adapter, so no new PagingData is
            // submitted; notifyItemChanged redraws the cell with it.
            storiesAdapter.snapshot().items[index].loading = loading
            storiesAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Builds one slide image and returns it without adding it to rootView. Slides stack
     * vertically: on an empty rootView the view is pinned to the parent top, otherwise below
     * rootView's last child. This works because each slide gets a generated id. The caller must
     * add each view before creating the next, or the next slide chains to the same child.
     */
    fun createSlideView(
        slide: SlideModel,
        rootView: ConstraintLayout,
    ) = (
        layoutInflater.inflate(
            R.layout.item_slide,
            null,
            false,
        ) as ShapeableImageView
    ).apply {
        bindSlide(slide, this)

        val _8sdp =
            resources.getDimensionPixelSize(
                /* id = */
                R.dimen._8sdp,
            )

        id = View.generateViewId()

        layoutParams =
            ConstraintLayout
                .LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ).apply {
                    if (rootView.childCount == 0) {
                        topToTop =
                            /* value = */
                            ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        topToBottom =
                            /* topToBottom = */
                            rootView.children.last().id
                    }
                    startToStart =
                        /* value = */
                        ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd =
                        /* value = */
                        ConstraintLayout.LayoutParams.PARENT_ID
                    // Width fills the parent between the margins and height follows the 4:1 ratio,
                    // so a 360 px wide slide is 90 px tall.
                    dimensionRatio = "4:1"

                    setMargins(
                        /* left = */
                        _8sdp,
                        /* top = */
                        _8sdp,
                        /* right = */
                        _8sdp,
                        /* bottom = */
                        _8sdp,
                    )
                }
        // Apply corner radius
        val cornerSize =
            resources.getDimension(
                /* id = */
                R.dimen.slide_corner_radius,
            )

        // Rebuilds the shape model from the current one so only the corner sizes change, all set
        // to slide_corner_radius.
        shapeAppearanceModel =
            shapeAppearanceModel
                .toBuilder()
                .apply {
                    setAllCornerSizes(cornerSize)
                }.build()
    }

    /**
     * Loads only when no data is cached. The observer fills the home content (slides, categories) for the
     * view's lifetime.
     */
    private fun loadHome() {
        // Checks the nested data of the current value, so a cached resource that holds no data
        // still triggers a fresh request.
        if (
            homeViewModel.home.value
                ?.data == null
        ) {
            homeViewModel.loadHome()
        }
        // Observing a LiveData that already holds a value delivers that value, so cached home data
        // is rendered without a new request.
        homeViewModel.home.observe(viewLifecycleOwner, homeObserver)
    }

    /** The home page arrived (ShopFragmentObserver): the content shows instead of the spinner. */
    fun onContentLoaded() = setLoading(false)

    /** The app's preference store (the notification badge reads the seen-notice count from it). */
    fun preferences(): PreferenceStore = PreferenceStore(requireContext())

    /**
     * The home load's observer (ShopFragmentObserver mode 0: slides, banners, categories). One
     * instance, so a retry's loadHome() does not observe twice and fill the content twice.
     */
    private val homeObserver = Observer<Resource> { ShopFragmentObserver(this, 0)(it) }
}
