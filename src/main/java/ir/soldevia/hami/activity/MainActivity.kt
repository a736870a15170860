/*
 * Hosts the main screen, where a navigation host fragment drives both the toolbar and the bottom
 * navigation bar, and the add button opens a toolbar-anchored list popup with six fixed entries.
 * On create it copies a notification count from the intent into the shared view model, wires back
 * handling, navigation and the popup, and asks for the notification permission where the platform
 * needs it. It then starts a user refresh. The popup list is built once at startup and rebuilt
 * each time the view model's user state becomes "content", so the message badge and shop label
 * follow the loaded data. Chat intents open the conversation screen, whether they arrive at launch
 * or through onNewIntent.
 */
package ir.soldevia.hami.activity

import app.callbacks.PopupAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.story.BaseActivity
import app.story.NavDestinationListener
import app.story.PopupItemClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.story.ActivityInjector
import ui.binding.ActivityMainBinding
import ir.soldevia.hami.R
import ir.soldevia.hami.model.Options
import ir.soldevia.hami.model.PopupModel
import ir.soldevia.hami.model.User
import navigation.BackPressHandler
import app.misc.PreferenceStore
import app.chat.state.AccountViewModel
import app.chat.state.NotificationViewModel

@AndroidEntryPoint
class MainActivity : BaseActivity<ActivityMainBinding>(), View.OnClickListener {
    /**
     * Built from the three top-level ids only, so the toolbar shows no up arrow on those screens
     * and shows one on every other destination.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var popupAdapter: PopupAdapter
    lateinit var user: User
    lateinit var userSession: PreferenceStore
    private val storiesViewModel: AccountViewModel by viewModels()
    val mainViewModel: NotificationViewModel by viewModels()
    var lastActivityTime: Long = 0L
    lateinit var popupWindow: ListPopupWindow

    lateinit var navController: NavController

    private val topLevelDestinationIds = setOf(
        R.id.fragment_home,
        R.id.fragment_discover,
        R.id.fragment_notifications
    )

    val destinationIds = topLevelDestinationIds + setOf(R.id.fragment_chat)

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state; the result lambda is empty, so a denial
     * changes nothing here.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    init {
        addOnContextAvailableListener(ActivityInjector(this, 5))
    }

    override fun getTitleValue(): Any = ""

    fun getToolbar() = toolbarView

    override fun createBinding() = ActivityMainBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the intent carries no "last_notice" extra.
        mainViewModel.notificationCount = intent.getIntExtra("last_notice", 0)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))
        // navController must be assigned here, before handleChatIntent below, because that method
        // reads it.
        val h = supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        navController = h.navController
        appBarConfiguration = AppBarConfiguration(topLevelDestinationIds)
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.bottomNavigation.setupWithNavController(navController)

        // Sends the toolbar's navigation icon through the dispatcher, so BackPressHandler handles
        // it exactly like the system back button.
        toolbarView.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val bottomNavHeight = resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
        handleChatIntent(intent)
        binding.add.setOnClickListener(this)

        // The popup must exist before buildPopupMenu runs, because that method sets the popup's
        // adapter.
        popupWindow = ListPopupWindow(this)
        popupWindow.anchorView = toolbarView
        buildPopupMenu()
        popupWindow.isModal = true
        popupWindow.height = 400
        // Usable window size, without the navigation bar and display cutout insets
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // For example, with window bounds 1080 wide, a left inset of 0 and a right cutout inset of
        // 126, the popup width becomes 954 pixels; before API 30 the default display metrics are
        // used unchanged.
        val screenSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val ww = windowManager.currentWindowMetrics
            val ins = ww.windowInsets
            val ig = ins.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val h = ig.right + ig.left
            val v = ig.top + ig.bottom
            ww.bounds.let { Size(it.width() - h, it.height() - v) }
        } else {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay?.getMetrics(dm)
            Size(dm.widthPixels, dm.heightPixels)
        }
        popupWindow.width = screenSize.width

        popupWindow.setBackgroundDrawable(getDrawable(R.drawable.popup_menu_new))
        popupWindow.setOnItemClickListener(PopupItemClickListener(this))
        // Receives the bottom bar height read earlier, so it can use that size when the
        // destination changes.
        navController.addOnDestinationChangedListener(NavDestinationListener(this, bottomNavHeight))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
        ) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, which the outer check
            // ensures.
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request the missing permission.
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        mainViewModel.refreshUser()

        mainViewModel.statusLive.observe(this, Observer {
        })

        // Ignores every state except "content"; it then clears the old adapter before
        // buildPopupMenu installs a fresh one on the popup.
        mainViewModel.userState.observe(this, Observer {
            if (!it.equals("content")) return@Observer
            popupAdapter.clear()
            buildPopupMenu()
        })
    }

    companion object {
        /** No window or view flags set. */
        const val NO_FLAGS = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips cancellation when the view model never started a job.
        mainViewModel.job?.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleChatIntent(intent)

    }

    /**
     * Navigates only for a non-blank "chat_id". While the conversation screen is already showing,
     * a second chat intent does not navigate, whatever its id. The title may be null and is passed
     * as is.
     */
    private fun handleChatIntent(intent: Intent) {
        val chatId = intent.getStringExtra("chat_id")
        val chatTitle = intent.getStringExtra("chat_title")

        if (chatId != null && chatId.isNotBlank()) {
            if (navController.currentDestination?.id != R.id.fragment_conversation) {
                navController.navigate(
                    R.id.fragment_conversation,
                    bundleOf(
                        "id" to chatId,
                        "title" to chatTitle
                    )
                )
            }
        }
    }


    /**
     * Only the add button is handled; clicks from views with any other id do nothing.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.add -> {
                popupWindow.show()
            }
        }
    }

    /**
     * Menu items whose ids match navigation destinations navigate there; any other item falls back
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
    }

    fun removeBadgeOverlay() {
        val bottomNavView: BottomNavigationView = binding.bottomNavigation
        val menuItemId = R.id.badge_menu_item
        bottomNavView.removeBadge(menuItemId)
    }

    private fun buildPopupMenu() {
        // If the options value, its payload or the count is null, the count is 0, so the messages
        // entry shows no badge.
        val badgeCount = (mainViewModel.optionsLive.value?.payload as Options?)?.unreadPrivatesCount ?: 0
        val itemList = ArrayList<PopupModel>()
        itemList.add(
            PopupModel(
                R.string.label_messages,
                R.drawable.ic_message_fill_24dp,
                enabled = true,
                badge = badgeCount > 0, divider = true
            )
        )
        // The label depends on shop status: "publish" gives shopping_mount, null or empty gives
        // resume_buy_mount, and any other value, such as "pending", gives resume_final_register.
        itemList.add(
            PopupModel(
                if (mainViewModel.myUser.shop?.status != "publish") if (mainViewModel.myUser.shop?.status.isNullOrEmpty()) R.string.resume_buy_mount else R.string.resume_final_register else R.string.shopping_mount,
                R.drawable.ic_message_fill_24dp,
                enabled = true,
                badge = false, divider = false
            )
        )
        itemList.add(
            PopupModel(
                R.string.label_full_screen,
                R.drawable.ic_message_fill_24dp,
                enabled = true,
                badge = false, divider = true
            )
        )
        itemList.add(
            PopupModel(
                R.string.title_setting,
                R.drawable.ic_account_fill_24dp,
                enabled = true,
                badge = false, divider = false
            )
        )
        itemList.add(
            PopupModel(
                R.string.label_remove_story_adds,
                R.drawable.ic_remove_ads_24dp,
                enabled = true,
                badge = false, divider = false
            )
        )
        itemList.add(
            PopupModel(
                R.string.label_about_us,
                R.drawable.ic_account_fill_24dp,
                enabled = true,
                badge = false, divider = false
            )
        )
        // Each call creates a new adapter and replaces the one the popup held before.
        popupAdapter = PopupAdapter(this, itemList)
        popupWindow.setAdapter(popupAdapter)
    }
}
