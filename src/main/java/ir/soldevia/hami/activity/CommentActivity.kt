/*
 * Shows the comment list for one media item passed in the intent, and lets the signed-in user post
 * a comment or pull to reload the list. Paging state lives in the adapter: loadComments always
 * asks for adapter.commentPage and hands the response to ResponseCallback kind 11. A posted
 * comment is inserted into the adapter first, and DialogListenerHolder then gets that comment and
 * its index from the API call. onRefresh resets the adapter's paging fields to page 1 before
 * loading. The input row starts hidden and is shown only through setInputVisible, which checks
 * media.isCommentOff.
 */
package ir.soldevia.hami.activity

import app.callbacks.CommentAdapter
import backpress.BackPressedCallback
import app.story.ActivityInjector
import app.story.BaseActivity
import ui.binding.ActivityCommentBinding
import androidx.appcompat.app.AlertDialog as AppDependency
import app.ixbevio.callbacks.CallbackDispatcher
import app.ui.reactions.DispatchClickListener as EmojiClickListener
import app.chat.flow2.DialogListenerHolder
import app.network2.ApiService
import app.callbacks2.CallbackDispatcher as ResponseCallback
import app.misc.MediaUtils
import ir.soldevia.hami.R
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.User

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class CommentActivity :
    BaseActivity<ActivityCommentBinding>(),
    TextWatcher,
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    init {
        // The injector is registered in init so that it runs once the context becomes available,
        // before onCreate reads the injected fields.
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }
    /**
     * api, appDependency and user are filled by the injector; reading them before injection throws
     * for an uninitialized lateinit.
     */
    @Inject
    lateinit var api: ApiService

    @Inject
    lateinit var appDependency: AppDependency

    @Inject
    lateinit var user: User

    /**
     * Assigned once in onCreate from the "media" extra; loadComments and setInputVisible throw if
     * it is read before that.
     */
    lateinit var media: MediaModel
        private set

    /**
     * Created in onCreate; it holds the comment list and the paging fields commentPage and
     * isLastPage.
     */
    lateinit var adapter: CommentAdapter
        private set

    /** Set while a comment page is being asked for; the page callback (ResponseCallback kind 11) clears it. */
    var isLoading = false

    /** [appDependency] under the name ActivityInjector fills (a second dialog from AppModule.createDialog()). */
    var extraHelper: AppDependency
        get() = appDependency
        set(value) {
            appDependency = value
        }

    override fun getTitleValue(): Any
        = getString(R.string.comment)

    override fun createBinding(): ActivityCommentBinding = ActivityCommentBinding.inflate(layoutInflater)

    override fun shouldShowConnectionView(): Boolean
        = true

    /**
     * Each showLoading call also requests whatever page adapter.commentPage currently holds.
     */
    override fun showLoading() {
        super.showLoading()
        loadComments()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole window is laid out right-to-left, whatever the device locale.
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 1))

        // From API 33 the typed overload is used, and a missing extra throws there through !!. On
        // older versions a missing extra gives null and onCreate returns at the next step.
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("media", MediaModel::class.java)!!
        } else {
            intent.getSerializableExtra("media")
        }
        // With no media, onCreate stops before any view, adapter or listener is set up.
        val media = serializableExtra as MediaModel? ?: return
        this.media = media

        binding.refreshLayout.setColorSchemeResources(R.color.main_color_selector_red)
        binding.refreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh starts disabled; of the code shown, only onRefresh sets it enabled.
        binding.refreshLayout.isEnabled = false
        // The input row stays hidden until setInputVisible(true) is called, and even then only if
        // comments are on for this media.
        binding.inputContainer.visibility = View.GONE
        com.bumptech.glide.Glide.with(this).load(user.image).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).circleCrop()
            .into(binding.avatar)

        binding.sendButton.setOnClickListener(this)

        val list = binding.listBinding.firstList
        adapter = CommentAdapter(this, list, user)
        list.adapter = adapter
        list.itemAnimator = null

        binding.commentInput.addTextChangedListener(this)

        binding.commentInput.hint = "${getString(R.string.reply_to)} ${user.name}\u2026"

        // Takes list entries 2 to 9, so eight emoji. The list needs at least ten entries or
        // subList throws.
        val baseEmojis = MediaUtils.loadEmojiCodePoints(this).subList(2, 10)
        // TextView.textSize is in sp, so with a density of 3.0 this gives 7 × 3 = 21 sp.
        val sizeInDp = (7 * Resources.getSystem().displayMetrics.density).toInt()

        baseEmojis.forEach { emoji ->
            val tv = TextView(this).apply {
                text = emoji
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                textSize = sizeInDp.toFloat()
            }
            binding.tagsContainer.addView(tv)
            tv.setOnClickListener(EmojiClickListener(1, this, tv))
        }

        loadComments()
        adapter.listener = CallbackDispatcher(15, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * The send button is enabled and fully opaque only when the input has text. Clearing the input
     * after a send runs this with length 0, which dims the button to alpha 0.5.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val length = s.length
        binding.sendButton.isEnabled = length > 0
        binding.sendButton.alpha = if (length > 0) 1f else 0.5f
    }

    override fun onClick(v: View) {
        if (v.id == R.id.sendButton) {
            val input = binding.commentInput.text.toString()

            val comment = CommentModel(
                id = 0,
                comment = input,
                createdAt = getString(R.string.just_now),
                user = User(id = user.id, name = user.name, image = user.image ?: ""),
            )

            // An empty list gets the new comment at position 0. Otherwise it goes in at position
            // 1, below the existing first row. The same index is passed to the request callback.
            val index = if (adapter.comments.size == 0) 0 else 1
            with(adapter) {
                comments.add(index, comment)
                notifyItemInserted(index)
            }
            // The request carries the raw input text. The local copy keeps id 0 and the "just now"
            // label.
            api.createCommentTyped(media.id, comment.comment.orEmpty(), "post")
                .enqueue(DialogListenerHolder(comment, this, index, 2))

            binding.commentInput.setText(null)
        }
    }

    override fun onRefresh() {
        // The swipe spinner is stopped at once and the base class progress view is shown in its
        // place.
        binding.refreshLayout.isRefreshing = false
        binding.refreshLayout.isEnabled = true
        setProgressVisible(true)

        adapter.prepareRefresh()
        with(adapter) {
            // Paging restarts at page 1 with the list cleared, so the next loadComments fetches
            // the first page again.
            isLastPage = false
            commentPage = 1
            comments.clear()
            notifyDataSetChanged()
        }
        // Setting the same adapter again makes the RecyclerView drop its current views and rebind.
        binding.listBinding.firstList.adapter = adapter
        loadComments()
    }

    /**
     * The "post" kind and the media id are fixed here; only the page number changes between calls.
     */
    fun loadComments() {
        api.getComments("post", media.id, adapter.commentPage)
            .enqueue(ResponseCallback(11, this))
    }

    fun hideKeyboard() {
        binding.commentInput.clearFocus()
        // The keyboard is hidden through the content root's window token, which has to be
        // attached, so nothing happens if the root is missing.
        val rootView = findViewById<View>(android.R.id.content)
        rootView?.let { view ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun setInputVisible(visible: Boolean) {
        if (visible) {
            // When the media has comments turned off, a request to show the input is ignored.
            if (media.isCommentOff.not()) binding.inputContainer.visibility = View.VISIBLE
        } else {
            hideKeyboard()
            binding.inputContainer.visibility = View.GONE
        }
    }

    /** Shows (true) or hides the retry view when the first comment page could not be loaded. */
    fun showErrorView(visible: Boolean) {
        setConnectionVisible(visible)
    }

    /** [adapter] under the name the load-more step (ixbevio CallbackDispatcher kind 15) reads. */
    val commentAdapter: CommentAdapter
        get() = adapter

    /** Asks for the next comment page (after the load row was appended). */
    fun updateCommentList() {
        loadComments()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
