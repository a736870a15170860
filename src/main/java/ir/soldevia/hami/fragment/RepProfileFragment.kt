/*
 * Shows a user's profile screen, with the follow button, the story ring around the avatar, a
 * highlights row and buttons for navigation, email and media picking. onViewCreated wires the
 * listeners, sets isOwnProfile by comparing the navigation id with the injected user, and calls
 * loadProfile, which fetches only when the cached profile belongs to someone else. Every tap goes
 * through one onClick that branches on the view id. Network, picker and view-model results come
 * back through handler objects built with this fragment and a number. The screen's state lives in
 * storyViewModel.profile, which these handlers and other fragments of the same activity share
 * through the activity-scoped view models.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package ir.soldevia.hami.fragment

import app.media.ActionClickListener
import app.dialog.AlertDialogBuilder
import observers.ObserverAdapter as FunctionObserver
import app.callbacks.HeaderAdapter
import app.callbacks.VideoHolder
import androidx.core.content.ContextCompat as ContextCompatHelper
import ui.binding.RepProfileBinding
import app.ui.RepProfilePhotoPickerListener as DialogItemListener
import app.ui.FragmentMenuProvider
import app.ui.RepProfileCallback
import app.ui.HighlightListener
import app.ui.InjectableFragmentBase
import app.ui.MediaResultCallback
import app.ui.OffsetListener
import app.ui.ProfileResultHandler
import app.ui.RepProfileArgs
import app.ui.RepProfileEditFragment
import app.ui.FragmentEventHandler as StoryResultHandler
import androidx.activity.result.contract.ActivityResultContracts
import app.network2.ApiClient
import app.event.Loading
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import android.os.ext.SdkExtensions
import app.callbacks2.CallbackDispatcher as FollowCallback
import app.misc.getViewModel
import app.misc.navigateSafely
import app.misc.setTitleWithIcon
import app.loading.LoadingStatus as ProductStatus
import app.chat.state.MediaViewModel
import app.chat.state.ProfileViewModel
import app.chat.state.StoryViewModel
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import androidx.activity.result.PickVisualMediaRequest as MediaPickRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab as DefaultPickTab
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly as DefaultPickType
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo as StoryPickType
import kotlin.Pair as Pair2
import androidx.navigation.fragment.NavHostFragment as CollectionThrows
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.model.ProfileAction
import ir.soldevia.hami.model.ProfileModel
import ir.soldevia.hami.model.StoryAction
import ir.soldevia.hami.model.User
import java.io.File

/**
 * The fragment is itself the click, long-click and swipe-refresh listener, so every view
 * registered in onViewCreated reports to this one instance and is told apart only by its view id.
 */
class RepProfileFragment : InjectableFragmentBase(2),
    View.OnClickListener,
    RefreshListener,
    View.OnLongClickListener {
    /**
     * Built in onViewCreated and null before that, which is why its last use there goes through a
     * safe call.
     */
    var headerAdapter: HeaderAdapter? = null
    /**
     * Set once in onViewCreated from args.id == user.id. It gates the add-story icon, the gallery
     * pick on avatar tap and the long-click menu.
     */
    var isOwnProfile = false
    /**
     * Set to 107 just before the gallery picker is launched from the avatar tap.
     */
    var pickRequestCode = 0
    /**
     * Assigned in onCreate as a FileProvider content URI for a timestamped cache file, for example
     * camera_image_1700000000000.jpg.
     */
    var cameraImageUri: Uri? = null
    lateinit var adapter: VideoHolder
    /**
     * Scoped to the activity, so this state outlives the fragment's view and is shared with other
     * fragments of the same activity.
     */
    val storyViewModel: StoryViewModel by activityViewModels()
    val mediaViewModel: MediaViewModel by activityViewModels()
    val profileViewModel: ProfileViewModel by activityViewModels()
    val args: RepProfileArgs by navArgs()
    val metadataRetriever = MediaMetadataRetriever()
    /**
     * Registered as field initializers, which the Activity Result API requires before the fragment
     * is created. The same callback type is given 0, 1 and 2 for the camera, gallery and
     * activity-result launchers.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), MediaResultCallback(this, 0))
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), MediaResultCallback(this, 1))
    val videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MediaResultCallback(this, 2))
    val menuProvider = FragmentMenuProvider(this, 8)

    /** The injected current user (InjectableFragmentBase slot 2). */
    val user: User get() = myUser

    /** The screen's views under the names this fragment uses, bound over the layout that the injectable base inflates. */
    private var viewsBinding: RepProfileBinding? = null

    /**
     * Returns the cached binding only while its root is still the base's current root. After the
     * view is recreated the roots differ, so it binds again and caches the new binding, and never
     * returns views from a destroyed layout.
     */
    fun getBinding(): RepProfileBinding =
        viewsBinding?.takeIf { it.root === binding.root } ?: RepProfileBinding.bind(binding.root).also { viewsBinding = it }

    /**
     * Turns the base's loading state on and then reloads through loadProfile.
     */
    override fun showLoading() {
        setLoading(true)
        loadProfile()
    }

    fun loadProfile() {
        // Request the profile again unless the loaded one already belongs to this user
        val profile = (storyViewModel.storyLiveData.value?.payload as ProfileAction?)?.data
        // A null value, a null payload or a profile with another id all lead to a fetch. For
        // example, a cached profile with id 5 while args.id is 7 triggers loadProfile(7).
        if (profile == null || profile.id != args.id) {
            storyViewModel.loadProfile(args.id)
        }
        // The observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed.
        storyViewModel.storyLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(13, ProfileResultHandler(this, 1))
        )
    }

    /**
     * Refreshes the story-related UI from storyViewModel.profile. The add-story icon appears only
     * on the user's own profile when no story is active. The ring shows CLICKED or UNCLICKED when
     * a story exists and HIDDEN otherwise. The highlights row follows isCanHighlight.
     */
    fun updateStatus() {
        getBinding().addStoryIcon.visibility =
            if (this.isOwnProfile && !storyViewModel.profile.isStory) View.VISIBLE else View.GONE
        if (storyViewModel.profile.isStory) {
            getBinding().avatarView.setStatus(if (storyViewModel.profile.isViewed) ProductStatus.CLICKED else ProductStatus.UNCLICKED)
            // A viewed story calls updateHeaderColors(false), which gives both ends of the ring
            // the same color.
            if (storyViewModel.profile.isViewed) updateHeaderColors(false)
        } else {
            getBinding().avatarView.setStatus(ProductStatus.HIDDEN)
        }
        getBinding().highlights.firstList.visibility =
            if (storyViewModel.profile.isCanHighlight) View.VISIBLE else View.GONE
    }

    /**
     * Stores the follower flag and restyles the button. With change set, the count moves by one,
     * so 10 becomes 11 on follow and 9 on unfollow. bindProfile passes false, so the server's
     * count is not altered.
     */
    fun setFollowState(follower: Boolean, change: Boolean) {
        storyViewModel.profile.isFollower = follower
        if (follower) {
            if (change) {
                storyViewModel.profile.followerCount = storyViewModel.profile.followerCount + 1
                getBinding().followerCountText.text = "" + storyViewModel.profile.followerCount
            }
            getBinding().followButton.setText(2132017471)
            getBinding().followButton.setIconResource(2131231063)
            getBinding().followButton.setBackgroundTintList(
                ContextCompatHelper.getColorStateList(
                    requireContext(),
                    2131100667
                )
            )
            getBinding().followButton.setTextColor(
                ContextCompatHelper.getColorStateList(
                    requireContext(),
                    2131100616
                )
            )
        } else {
            if (change) {
                storyViewModel.profile.followerCount = storyViewModel.profile.followerCount - 1
                getBinding().followerCountText.text = "" + storyViewModel.profile.followerCount
            }
            getBinding().followButton.setText(2132017469)
            // An icon resource of 0 removes the icon shown in the following state.
            getBinding().followButton.setIconResource(0)
            getBinding().followButton.setBackgroundTintList(
                ContextCompatHelper.getColorStateList(
                    requireContext(),
                    2131099703
                )
            )
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            getBinding().followButton.setTextColor(-1)
        }
    }

    /**
     * Opens a fixed destination with the page index and the profile name. onClick passes 0 for one
     * tab and 1 for the other.
     */
    fun navigateToPage(i: Int) {
        CollectionThrows.findNavController(this).navigateSafely(
            2131361911,
            bundleOf(
                Pair2("page", i),
                Pair2("name", args.name)
            )
        )
    }

    /**
     * With viewed true, the start and end colors come from two different resources and form a
     * gradient. With false, both ends use one color.
     */
    fun updateHeaderColors(viewed: Boolean) {
        getBinding().avatarView.setStartColor(if (viewed) ContextCompatHelper.getColor(requireContext(), 2131099964) else ContextCompatHelper.getColor(
            requireContext(),
            2131100640
        ))
        getBinding().avatarView.setEndColor(if (viewed) ContextCompatHelper.getColor(requireContext(), 2131099963) else ContextCompatHelper.getColor(
            requireContext(),
            2131100640
        ))
    }


    /**
     * When metaData is null, the description, phone, link and link listener are all left
     * untouched. The follow state and the avatar are always bound.
     */
    fun bindProfile(profile: ProfileModel) {
        getBinding().nameText.text = profile.name
        if (profile.metaData != null) {
            // An empty or null value hides its text view, so no stale text from an earlier profile
            // stays visible.
            if (profile.metaData.description == null || profile.metaData
                    .description.length == 0
            ) getBinding().descriptionText.visibility =
                View.GONE else {
                getBinding().descriptionText.visibility = View.VISIBLE
                getBinding().descriptionText.text = if (profile.metaData != null && profile.metaData
                        .description != null
                ) java.lang.String.valueOf(
                    profile.metaData
                        .description
                ) else null
            }
            if (profile.metaData.phone == null || profile.metaData
                    .phone.length == 0
            ) getBinding().phoneText.visibility =
                View.GONE else {
                getBinding().phoneText.visibility = View.VISIBLE
                // The phone number is shown after a string-resource label and ": ".
                getBinding().phoneText.text =
                    getString(2132017258) + ": " + if (profile.metaData != null) profile.metaData
                        .phone else null
            }
            if (profile.metaData.link == null || profile.metaData
                    .link.length == 0
            ) getBinding().linkText.visibility =
                View.GONE else {
                var url =
                    if (profile.metaData != null) profile.metaData.link else null
                if (url != null) {
                    url = url.replace("http://", "", false)
                    url =
                        url.replace("https://", "", false)
                }
                getBinding().linkText.text = url
                getBinding().linkText.visibility =
                    View.VISIBLE
            }
            // The link gets a click listener only when isUpgrade is exactly true. Null or false
            // leaves it without one.
            if (profile.isUpgrade == true) getBinding().linkText.setOnClickListener(
               ActionClickListener(
                    27,
                    this
                )
            )
        }
        setFollowState(profile.isFollower, false)
        // One drawable serves as both placeholder and error image, and the loaded image is cropped
        // to a circle.
        Glide.with(requireContext()).load(profile.image).circleCrop().error(
            2131231359
        ).placeholder(
            2131231359
        ).into(getBinding().avatarView)
    }

    /**
     * Branches on the clicked view's id. A null view or an id that matches no branch does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == 2131363537) getBinding().appBar.setExpanded(false) else if (id == 2131362045) CollectionThrows.findNavController(
            this
        )
            .navigateSafely(2131361910) else if (id == 2131362047) {
            // When not following, it shows the progress dialog and enqueues the follow request,
            // whose result goes to FollowCallback with this fragment. When already following, it
            // opens RepProfileEditFragment with this fragment, the id and the name.
            if (!storyViewModel.profile.isFollower) {
                ApiClient
                val profileArgs: RepProfileArgs = args
                progressDialog.show()
                ApiClient.getService().followUser(profileArgs.id).enqueue(FollowCallback(28, this))
            } else {
                val profileArgs: RepProfileArgs = args
                val name = args.name
                val dialog = RepProfileEditFragment()
                dialog.profileFragment = this
                dialog.userId = profileArgs.id
                dialog.title = name
                val activity = requireActivity()
                val tag = RepProfileEditFragment::class.java.simpleName
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(dialog, tag)
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, at the risk of the dialog being lost on restore.
                transaction.commitAllowingStateLoss()
            }
        } else if (id == 2131362704) navigateToPage(0) else if (id == 2131362705) navigateToPage(
            1
        ) else if (id == 2131362076) CollectionThrows.findNavController(
            this
        )
            .navigateSafely(
                2131361913,
                bundleOf(
                    Pair2("user_id", args.id),
                    Pair2(
                        "title",
                        getString(2132017720) + " " + args.name
                    )
                )
            ) else if (id == 2131362075) CollectionThrows.findNavController(
            this
        )
            .navigateSafely(2131361912) else if (id == 2131362438) {
            val builder = AlertDialogBuilder(requireContext())
            builder.setItems(
                2130903052,
                DialogItemListener(this, 0)
            )
            builder.show()
        } else if (id == 2131362054) {
            // Fetches by the profile's id. Removing the old observers first keeps just one handler
            // on pageResult, so repeated taps do not deliver the result several times.
            profileViewModel.fetchPage(args.id)
            profileViewModel.pageResult.removeObservers(viewLifecycleOwner)
            profileViewModel.pageResult.observe(
                viewLifecycleOwner,
                FunctionObserver(13, ProfileResultHandler(this, 3))
            )
        } else if (id == 2131362042) {
            // Same flow as the branch above, but the fetch is passed the literal 1 instead of the
            // profile id.
            profileViewModel.fetchPage(1)
            profileViewModel.pageResult.removeObservers(viewLifecycleOwner)
            profileViewModel.pageResult.observe(
                viewLifecycleOwner,
                FunctionObserver(13, ProfileResultHandler(this, 3))
            )
        } else if (id == 2131362046) {
            val context: Context = requireContext()
            val email: String? = storyViewModel.profile.email
            // SENDTO with a mailto URI limits the chooser to apps that handle email, and
            // Uri.encode escapes the address.
            val emailIntent = Intent("android.intent.action.SENDTO")
            emailIntent.data = Uri.parse("mailto:" + Uri.encode(email))
            context.startActivity(
                Intent.createChooser(
                    emailIntent,
                    "ارسال ایمیل با ..."
                )
            )
        } else if (id == 2131362970) {
            // Own profile with the add icon visible opens the picker for a new story. Otherwise,
            // if the profile has a story, the story is loaded and shown through the dialog-state
            // observer.
            if (this.isOwnProfile && getBinding().addStoryIcon.visibility == View.VISIBLE) {
                pickRequestCode = 107
                val storyType = StoryPickType
                val defaultType = DefaultPickType
                val sdkInt = Build.VERSION.SDK_INT
                // The system picker reports its own limit where it is available
                val maxItems = if (sdkInt >= 33 || sdkInt >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)
                    MediaStore.getPickImagesMaxLimit()
                else
                    Int.MAX_VALUE
                val defaultTab = DefaultPickTab
                val request = MediaPickRequest()
                request.mediaType = defaultType
                if (sdkInt >= 33 || sdkInt >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                request.mediaType = storyType
                request.maxItems = maxItems
                request.defaultTab = defaultTab
                galleryLauncher.launch(request)
            } else if (storyViewModel.profile.isStory) {
                val userId = args.id
                storyViewModel.loadStory(userId, false)
                // Earlier observers are removed first so one tap is handled by one
                // StoryResultHandler.
                storyViewModel.dialogState.removeObservers(viewLifecycleOwner)
                storyViewModel.dialogState.observe(
                    viewLifecycleOwner,
                    FunctionObserver(13, StoryResultHandler(false, this, 1))
                )
            }
        }
    }

    /**
     * Creates the media query key and the camera target once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current time in milliseconds as a string gives a new key here and on every refresh.
        mediaViewModel.query = "" + System.currentTimeMillis()
        cameraImageUri = FileProvider.getUriForFile(
            requireContext(),
            "vip.kishapp.provider",
            File(
                requireContext().cacheDir, "camera_image_" + System.currentTimeMillis() + ".jpg"
            )
        )
    }

    /**
     * Always returns true, so the long press is consumed even when the menu is not shown because
     * the profile is not the user's own.
     */
    override fun onLongClick(v: View?): Boolean {
        if (!this.isOwnProfile) return true
        val stringArray: Array<String> =
            resources.getStringArray(2130903040)
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(2132017272)
        builder.setItems(stringArray, DialogItemListener(this, 1))
        builder.show()
        return true
    }

    /**
     * isOwnProfile must be set before loadProfile and before HeaderAdapter is built, because the
     * adapter receives its value at construction.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as MainActivity?
        val toolbar: MaterialToolbar? = mainActivity?.getToolbar()
        if (toolbar != null) toolbar.setTitleWithIcon(
            args.name,
            args.verify
        )
        // The menu provider is removed with the view lifecycle and shown only while the fragment
        // is at least RESUMED.
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        getBinding().swipeRefresh.setOnRefreshListener(this)
        getBinding().followButton.setOnClickListener(this)
        getBinding().followersButton.setOnClickListener(this)
        getBinding().emailButton.setOnClickListener(this)
        getBinding().pagesButton.setOnClickListener(this)
        getBinding().messageButton.setOnClickListener(this)
        getBinding().moreButton.setOnClickListener(this)

        // An orientation of 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        getBinding().highlights.firstList.layoutManager = LinearLayoutManager(activity, 0, false)
        isOwnProfile = args.id == user.id
        loadProfile()
        getBinding().editButton.setOnClickListener(this)
        getBinding().avatarView.setOnClickListener(this)
        getBinding().productsTab.setOnClickListener(this)
        getBinding().supportButton.setOnClickListener(this)
        getBinding().postsTab.setOnClickListener(this)
        getBinding().headerTitle.setOnClickListener(this)
        val hostActivity = requireActivity()
        args
        headerAdapter = HeaderAdapter(
            hostActivity,
            getBinding().highlights.firstList,
            isOwnProfile,
            HighlightListener(0, this)
        )
        getViewModel("instagram")?.observe(
            viewLifecycleOwner,
            FunctionObserver(13, ProfileResultHandler(this, 2))
        )
        // The story cache is keyed by the id as a string. When an entry exists, non-empty media
        // sets both isStory and isCanHighlight to true, and empty media sets both to false.
        val p = (storyViewModel.storyCache[args.id.toString()]?.payload as StoryAction?)?.data
        if (p != null) {
            storyViewModel.profile.isStory = !p.media.isEmpty()
            storyViewModel.profile.isCanHighlight = !p.media.isEmpty()
        }
        getBinding().highlights.firstList.adapter = headerAdapter
        getBinding().appBar.addOnOffsetChangedListener(OffsetListener(this))
        // The story viewer callback is attached after the adapter is set on the list.
        headerAdapter?.storyViewer = RepProfileCallback(this)
    }

    /**
     * Pull-to-refresh renews the query key, publishes a Loading state and reloads the profile.
     */
    override fun onRefresh() {
        mediaViewModel.query = "" + System.currentTimeMillis()
        storyViewModel.liveData.value = Loading()
        loadProfile()
    }

    /**
     * Always true for this screen.
     */
    val hasToolbar: Boolean
        get() = true

}
