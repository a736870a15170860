package ir.soldevia.hami.fragment

import A8.ActionClickListener
import B4.AlertDialogBuilder
import G8.FunctionObserver
import Ha.HeaderAdapter
import Ha.VideoHolder
import I.ContextCompatHelper
import Ia.RepProfileBinding
import Jc.StringUtils
import La.DialogItemListener
import La.FragmentMenuProvider
import La.HeaderCallback
import La.HighlightListener
import La.InjectableFragment2
import La.MediaResultCallback
import La.OffsetListener
import La.ProfileResultHandler
import La.RepProfileArgs
import La.RepProfileEditFragment
import La.StoryResultHandler
import M7.MediaContract
import Oa.ApiClient
import Pa.Loading
import R1.RefreshListener
import T.SdkExtensionsCompat
import T2.FollowCallback
import Ta.getViewModel
import Ta.navigateSafely
import Ta.setTitleWithIcon
import Va.ProductStatus
import Wa.MediaViewModel
import Wa.ProfileViewModel
import Wa.StoryViewModel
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
import b2.BundleBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.google.android.material.appbar.MaterialToolbar
import e.MediaPickRequest
import f.DefaultPickTab
import f.DefaultPickType
import f.StoryPickType
import fb.Pair2
import gb.CollectionThrows
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.model.ProfileModel
import java.io.File

class RepProfileFragment : InjectableFragment2<RepProfileBinding>(RepProfileBinding::inflate),
    View.OnClickListener,
    RefreshListener,
    View.OnLongClickListener {
    var headerAdapter: HeaderAdapter? = null
    var isOwnProfile = false
    var pickRequestCode = 0
    var cameraImageUri: Uri? = null
    lateinit var adapter: VideoHolder
    val storyViewModel: StoryViewModel by activityViewModels()
    val mediaViewModel: MediaViewModel by activityViewModels()
    val profileViewModel: ProfileViewModel by activityViewModels()
    val args: RepProfileArgs by navArgs()
    val metadataRetriever = MediaMetadataRetriever()
    val cameraLauncher = registerForActivityResult(MediaContract(7), MediaResultCallback(this, 0))
    val galleryLauncher = registerForActivityResult(MediaContract(2), MediaResultCallback(this, 1))
    val videoLauncher = registerForActivityResult(MediaContract(5), MediaResultCallback(this, 2))
    val menuProvider = FragmentMenuProvider(this, 8)

    override fun retry() {
        showLoading = true
        loadProfile()
    }

    /**
     * The observer is attached on every call, including each retry and refresh.
     */
    fun loadProfile() {
        // Request the profile again unless the loaded one already belongs to this user
        val profile = storyViewModel.storyLiveData.value?.data?.data
        if (profile == null || profile.id != args.id) {
            storyViewModel.loadProfile(args.id)
        }
        storyViewModel.storyLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(13, ProfileResultHandler(this, 1))
        )
    }

    /**
     * Syncs the story-add icon, the avatar ring state and the highlights row with the flags held
     * on storyViewModel.profile. The add icon shows only on the user's own profile when there is
     * no active story, so the avatar tap either picks new story media or opens the existing story,
     * never both.
     */
    fun updateStatus() {
        getBinding().addStoryIcon.visibility =
            if (this.isOwnProfile && !storyViewModel.profile.isStory) View.VISIBLE else View.GONE
        if (storyViewModel.profile.isStory) {
            getBinding().avatarView.setStatus(if (storyViewModel.profile.isViewed) ProductStatus.CLICKED else ProductStatus.UNCLICKED)
            // Once the story has been viewed, the avatar ring gradient switches to the flat
            // non-viewed colour pair.
            if (storyViewModel.profile.isViewed) updateHeaderColors(false)
        } else {
            getBinding().avatarView.setStatus(ProductStatus.HIDDEN)
        }
        getBinding().highlights.recyclerView.visibility =
            if (storyViewModel.profile.isCanHighlight) View.VISIBLE else View.GONE
    }

    /**
     * follower is the new state and change says whether the count should move by one. bindProfile
     * passes change=false, so a freshly loaded profile shows the server's count untouched. A
     * toggle passes true, so a count of 10 becomes 11 on follow or 9 on unfollow without a reload.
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
            // Icon resource 0 removes the follow icon that the follower branch set.
            getBinding().followButton.setIconResource(0)
            getBinding().followButton.setBackgroundTintList(
                ContextCompatHelper.getColorStateList(
                    requireContext(),
                    2131099703
                )
            )
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            getBinding().followButton.setTextColor(-1)
        }
    }

    /**
     * Opens the destination with the given page index and this profile's name. The onClick tabs
     * pass 0 and 1.
     */
    fun navigateToPage(i: Int) {
        CollectionThrows.findNavController(this).navigateSafely(
            2131361911,
            BundleBuilder.bundleOf(
                Pair2<String?, Int?>("page", i),
                Pair2<String?, String?>("name", args.name)
            )
        )
    }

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
     * Each metadata field is hidden when it is null or empty. When metaData itself is null, the
     * text views keep whatever visibility they already had.
     */
    fun bindProfile(profile: ProfileModel) {
        getBinding().nameText.text = profile.name
        if (profile.metaData != null) {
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
                    url = StringUtils
                        .replace(url, "http://", "", false)
                    url =
                        StringUtils.replace(url, "https://", "", false)
                }
                getBinding().linkText.text = url
                getBinding().linkText.visibility =
                    View.VISIBLE
            }
            // The link is clickable only when isUpgrade is exactly true, so both null and false
            // leave it inert.
            if (profile.isUpgrade == true) getBinding().linkText.setOnClickListener(
               ActionClickListener(
                    27,
                    this
                )
            )
        }
        // The follow button is drawn from the loaded flag without adjusting the count.
        setFollowState(profile.isFollower, false)
        Glide.with(requireContext()).load(profile.image).d().i(
            2131231359
        ).p(
            2131231359
        ).into(getBinding().avatarView)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == 2131363537) getBinding().appBar.setExpanded(false) else if (id == 2131362045) CollectionThrows.findNavController(
            this
        )
            .navigateSafely(2131361910) else if (id == 2131362047) {
            // A non-follower triggers the follow request directly, behind the loading dialog. A
            // follower gets the RepProfileEditFragment dialog instead, with this fragment as its
            // listener.
            if (!storyViewModel.profile.isFollower) {
                ApiClient.instance
                val profileArgs: RepProfileArgs = args
                getLoadingDialog().show()
                d_2.s().followUser(profileArgs.id).enqueue(FollowCallback(28, this))
            } else {
                val profileArgs: RepProfileArgs = args
                val name = args.name
                val dialog = RepProfileEditFragment()
                dialog.listener = this
                dialog.userId = profileArgs.id
                dialog.userName = name
                val activity = requireActivity()
                val tag = RepProfileEditFragment::class.java.simpleName
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(dialog, tag)
                // Allowing state loss lets the dialog be added even if the activity state has
                // already been saved, in which case the add may be lost on restore.
                transaction.commitAllowingStateLoss()
            }
        } else if (id == 2131362704) navigateToPage(0) else if (id == 2131362705) navigateToPage(
            1
        ) else if (id == 2131362076) CollectionThrows.findNavController(
            this
        )
            .navigateSafely(
                2131361913,
                BundleBuilder.bundleOf(
                    Pair2<String?, Int?>("user_id", args.id),
                    Pair2<String?, String?>(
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
            profileViewModel.fetchPage(args.id)
            profileViewModel.pageResult.observe(
                viewLifecycleOwner,
                FunctionObserver(13, ProfileResultHandler(this, 3))
            )
        } else if (id == 2131362042) {
            profileViewModel.fetchPage(1)
            profileViewModel.pageResult.observe(
                viewLifecycleOwner,
                FunctionObserver(13, ProfileResultHandler(this, 3))
            )
        } else if (id == 2131362046) {
            val context: Context = requireContext()
            val email: String? = storyViewModel.profile.email
            val emailIntent = Intent("android.intent.action.SENDTO")
            emailIntent.data = Uri.parse("mailto:" + Uri.encode(email))
            context.startActivity(
                Intent.createChooser(
                    emailIntent,
                    "ارسال ایمیل با ..."
                )
            )
        } else if (id == 2131362970) {
            // With the story-add icon visible on the own profile, the avatar opens the gallery
            // picker. Request code 107 records that the result is meant for a story.
            if (this.isOwnProfile && getBinding().addStoryIcon.visibility == View.VISIBLE) {
                pickRequestCode = 107
                val storyType = StoryPickType
                val defaultType = DefaultPickType
                val sdkInt = Build.VERSION.SDK_INT
                // The system picker reports its own limit where it is available
                val maxItems = if (sdkInt >= 33 || sdkInt >= 30 && SdkExtensionsCompat.extensionVersion() >= 2)
                    MediaStore.getPickImagesMaxLimit()
                else
                    Int.MAX_VALUE
                val defaultTab = DefaultPickTab
                val request = MediaPickRequest()
                request.mediaType = defaultType
                if (sdkInt >= 33 || sdkInt >= 30 && SdkExtensionsCompat.extensionVersion() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                // This overwrites the default media type set above, so the request uses the story
                // type.
                request.mediaType = storyType
                request.maxItems = maxItems
                request.defaultTab = defaultTab
                galleryLauncher.launch(request)
            } else if (storyViewModel.profile.isStory) {
                val userId = args.id
                storyViewModel.loadStory(userId, false)
                storyViewModel.dialogState.observe(
                    viewLifecycleOwner,
                    FunctionObserver(13, StoryResultHandler(false, this, 1))
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timestamp query gives each fragment creation a distinct value, and onRefresh renews
        // it the same way.
        mediaViewModel.query = "" + System.currentTimeMillis()
        // The camera target is a unique cache file, named with the creation time, exposed through
        // the FileProvider authority. The URI is created up front so it is ready whenever the
        // camera is launched.
        cameraImageUri = FileProvider.getUriForFile(
            requireContext(),
            "vip.kishapp.provider",
            File(
                requireContext().cacheDir, "camera_image_" + System.currentTimeMillis() + ".jpg"
            )
        )
    }

    override fun onLongClick(v: View?): Boolean {
        // Long-press is consumed even when it does nothing, so other users' profiles get no menu
        // and no further long-click handling.
        if (!this.isOwnProfile) return true
        val stringArray: Array<String> =
            resources.getStringArray(2130903040)
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(2132017272)
        builder.setItems(stringArray, DialogItemListener(this, 1))
        builder.show()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as MainActivity?
        val toolbar: MaterialToolbar? = mainActivity?.getToolbar()
        if (toolbar != null) setTitleWithIcon(
            toolbar,
            args.name,
            args.image
        )
        // The menu is tied to the view lifecycle and is present only while the fragment is
        // RESUMED.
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

        getBinding().highlights.recyclerView.layoutManager = LinearLayoutManager(activity, 0, false)
        // This must be set before loadProfile and HeaderAdapter, because both read it when the
        // view is built.
        isOwnProfile = args.id == getCurrentUser().id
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
            getBinding().highlights.recyclerView,
            isOwnProfile,
            HighlightListener(0, this)
        )
        getViewModel(this, "instagram")?.observe(
            viewLifecycleOwner,
            FunctionObserver(13, ProfileResultHandler(this, 2))
        )
        // A cached story for this user seeds the story and highlight flags before any fresh load.
        // Non-empty media enables both flags. With no cache entry, the flags keep their previous
        // values.
        val p = storyViewModel.storyCache[args.id.toString()]?.data?.data
        if (p != null) {
            storyViewModel.profile.isStory = !p.media.isEmpty()
            storyViewModel.profile.isCanHighlight = !p.media.isEmpty()
        }
        getBinding().highlights.recyclerView.adapter = headerAdapter
        getBinding().appBar.addOnOffsetChangedListener(OffsetListener(this))
        headerAdapter?.callback = HeaderCallback(this)
    }

    /**
     * Swipe-refresh marks the list as loading and renews the query stamp. Unlike retry, it does
     * not set showLoading.
     */
    override fun onRefresh() {
        mediaViewModel.query = "" + System.currentTimeMillis()
        storyViewModel.liveData.value = Loading()
        loadProfile()
    }

    override val hasToolbar: Boolean
        get() = true

}
