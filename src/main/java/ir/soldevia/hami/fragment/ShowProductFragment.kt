/*
 * Shows one product and lets the viewer act on it: comment or rate it, open the rating screen,
 * open the seller's page, load the seller's page data, or open the edit screen from the options
 * menu. When the view is created, it asks ProductViewModel to fetch the product named by the
 * navigation arguments unless the activity-scoped selection already holds that id, and a handler
 * observes the selection. bindProduct fills the layout from a Product, and also runs when an
 * activity result with request code 116 returns one. Hilt wiring runs in the attach callbacks:
 * they wrap the context, build the component lazily and inject the user, dialog, preferences and
 * API service once, before the view exists.
 */
package ir.soldevia.hami.fragment

import app.callbacks.MultiTypeAdapter as CommentsAdapter
import app.callbacks.MultiTypeAdapter as ItemsAdapter
import app.callbacks.MultiTypeAdapter as ProductsAdapter
import android.content.ContextWrapper
import callbacks.CallbackDispatcher
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponentOwner
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RatingBar
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.network2.ApiService
import app.ui.TabConfigurator as ImagePagerAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import ui.binding.ActivityProductBinding as FragmentShowProductBinding
import app.ui.ActivityProductBindingInflater
import app.di.HiltEntryPoint
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.PostRatingActivity
import ir.soldevia.hami.model.ImageModel
import ir.soldevia.hami.model.Product
import ir.soldevia.hami.model.ProductAction
import ir.soldevia.hami.model.User
import java.text.NumberFormat
import app.misc.PreferenceStore
import app.misc.navigateSafely
import app.misc.setRightIcon
import app.ui.BaseBindingFragment2
import app.ui.CommentSubmitListener
import app.ui.ShowProductHandler as ProductHandler
import ui.ProductNavArgs
import ui.ShowProductFragmentInjector
import app.chat.state.ProfileViewModel as ActionViewModel
import viewmodel.ProductViewModel

class ShowProductFragment :
    BaseBindingFragment2<FragmentShowProductBinding>(ActivityProductBindingInflater.instance), View.OnClickListener,
    GeneratedComponentOwner<Any> {

    /**
     * Scoped to the activity, so the last selection outlives this fragment; the id check in
     * onViewCreated relies on that to skip a refetch.
     */
    private val productViewModel by activityViewModels<ProductViewModel>()
    private val actionViewModel by activityViewModels<ActionViewModel>()
    private val navArgs by navArgs<ProductNavArgs>()

    lateinit var apiService: ApiService

    /**
     * Read by the click handlers and the menu; reading it before assignment throws
     * UninitializedPropertyAccessException, which canModerate avoids with isInitialized.
     */
    lateinit var product: Product

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result is handled, and of those only request code 116, whose Intent
        // carries the product as a Serializable under "item".
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                116 -> {
                    product = data?.getSerializableExtra("item") as Product
                    bindProduct(product)
                }
            }
        }
    }

    val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_post_edit, menu)
        }

        // Returning false for any other item leaves it to other menu providers or the activity.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.commentEdit) {
                val extras = bundleOf(
                    "id" to product.id,
                    "title" to product.title
                )
                findNavController().navigateSafely(R.id.modifyPostFragment, extras)
                return true
            }
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle at RESUMED, so the menu appears only while the screen is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        binding.writeComment.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.fab.setOnClickListener(this)
        binding.btnFollow.setOnClickListener(this)

        // Fetches only when the cached selection is for another product: a selection holding id 5
        // with productId 7 triggers a fetch, and an empty selection compares null to the id and
        // also fetches.
        if ((productViewModel.selected.value?.payload as ProductAction?)?.data?.id != navArgs.productId) {
            productViewModel.fetchProduct(navArgs.productId)
        }
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so a
        // recreated view does not stack handlers.
        productViewModel.selected.observe(viewLifecycleOwner, Observer(ProductHandler(this, 0)))
    }

    override fun showLoading() {
        // Shows the loading state and then requests the product again by the same navigation id.
        setLoading(true)
        productViewModel.fetchProduct(navArgs.productId)
    }

    fun hasBackButton(): Boolean {
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.commentWrite -> {
                // When hasToken() is false, the login dialog opens and the click goes no further.
                if (!hasToken()) {
                    findNavController().navigateSafely(ir.soldevia.hami.R.id.loginDialog)
                    return
                }
                // The product's owner goes to the comments list with the product id and title;
                // anyone else gets the rating dialog.
                if (myUser.id == product.userId) {
                    val bundle = bundleOf(
                        "id" to product.id,
                        "title" to product.title)
                    findNavController().navigateSafely(ir.soldevia.hami.R.id.commentsFragment, bundle)
                } else {
                    showRatingDialog()
                }
            }
            R.id.cardEdit ->{
                if (!hasToken()) {
                    findNavController().navigateSafely(ir.soldevia.hami.R.id.loginDialog)
                    return
                }
                showRatingDialog()
            }
            R.id.fab -> {
                startActivity(Intent(requireContext(), PostRatingActivity::class.java).putExtra("id", product.id))
            }
            R.id.tvShopName -> {
                // The verify flag is true only when the shop's verify field equals "complete", the
                // same test bindProduct uses for the badge icon.
                val bundle = bundleOf(
                    "id" to product.userId,
                    "name" to product.shop.name,
                    "verify" to (product.shop.verify == "complete")
                )
                findNavController()
                    .navigate(R.id.trackProductFragment, bundle)
            }
            R.id.button -> {
                if (!hasToken()) {
                    findNavController().navigateSafely(ir.soldevia.hami.R.id.loginDialog)
                    return
                }
                actionViewModel.fetchPage(product.userId)
                // Each click adds a new observer, so earlier ones are removed first; otherwise one
                // page result would reach several handlers.
                actionViewModel.pageResult.removeObservers(viewLifecycleOwner)
                actionViewModel.pageResult.observe(viewLifecycleOwner, Observer(ProductHandler(this, 1)))
            }
        }
    }

    fun initContext() {
        // Builds the wrapper once; later calls return early because baseContext is already set.
        if (baseContext == null) {
            val superContext = super.getContext()
            baseContext = ComponentManager.createContextWrapper(superContext, this)
            // Set once with the wrapper. getContext uses it to decide whether to keep returning
            // the wrapper after the fragment's own context is gone.
            useBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Returns null only when the fragment has no context and useBaseContext is false;
        // otherwise it returns the Hilt wrapper, creating it on first use.
        return if (super.getContext() == null && !useBaseContext) null else {
            initContext(); baseContext
        }
    }

    var baseContext: ContextWrapper? = null
    var useBaseContext = false
    /**
     * Guard flag for inject, set on the first call so the second onAttach overload does not inject
     * again.
     */
    var cookie = false
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the default inflater with the wrapped context, so views inflated by this fragment
        // see the Hilt component.
        return defaultInflater.cloneInContext(ComponentManager.createContextWrapper(defaultInflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext(); inject()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val b = baseContext
        // If a wrapper already exists, it must belong to the same activity; a different one means
        // the fragment was reattached elsewhere, and check throws IllegalStateException.
        check(b == null || ComponentManager.findActivity(b) === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initContext(); inject()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun inject() {
        // Both onAttach overloads call this, so the flag makes injection run once per instance.
        if (!cookie) {
            cookie = true
            // The component is cast to the injector and then to the entry point, which supplies
            // singleton-scoped providers and the activity-scoped dialog factory.
            val entryPoint = (generatedComponent() as ShowProductFragmentInjector) as HiltEntryPoint
            myUser = entryPoint.singletonComponent.userProvider.get() as User
            progressDialog = entryPoint.activityComponent.createDialog()
            dataStore = entryPoint.singletonComponent.preferencesProvider.get() as PreferenceStore
            apiService = entryPoint.singletonComponent.apiServiceProvider.get() as ApiService
        }
    }

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    val componentLock = Any()

    override fun generatedComponent(): Any {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    //comment

    fun showRatingDialog() {
        val dialogView = layoutInflater.inflate(
            R.layout.dialog_comment,
            null,
            false
        )
        val ratingBar = dialogView.findViewById<RatingBar>(R.id.rating)
        val commentText = dialogView.findViewById<TextInputEditText>(R.id.et_comment)

        // Prefills the dialog with the viewer's existing comment, using an empty text when the
        // comment has none; with no comment the fields keep their layout defaults.
        product.comment?.let { comment ->
            commentText.setText(comment.comment ?: "")
            ratingBar.rating = comment.rate.toFloat()
        }

        // Not cancelable, so only Submit or Cancel closes it; Submit hands the rating bar, text
        // field and this fragment to CommentSubmitListener.
        MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.rate_product)
            .setView(dialogView)
            .setPositiveButton(
                R.string.submit,
                CommentSubmitListener(ratingBar, commentText, this)
            )
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    //show product

    fun bindProduct(product: Product) {
        binding.tvShopName.setRightIcon(R.drawable.ic_store, 0)
        binding.tvCategory.setRightIcon(R.drawable.ic_link, 0)
        binding.tvMarketName.setRightIcon(R.drawable.ic_marketplace, 0)
        binding.tvPrice.setRightIcon(R.drawable.ic_currency, 0)

        // Hidden for both a null and an empty badge.
        binding.cvBadge.visibility = if (product.badge.isNullOrEmpty()) GONE else VISIBLE
        binding.tvBadge.text = product.badge
        binding.tvShopName.text = product.shop.name
        binding.ivShopVerify.visibility = if (product.shop.verify == "complete") VISIBLE else GONE
        val specified = getString(R.string.av_comment)
        val average = product.averageRating.toString()
        val count = product.commentCount.toString()
        val comments = getString(R.string.comments)
        // Joins four parts with spaces, for example an average of 4.5 and 12 comments gives "4.5",
        // the av_comment text, "12", then the comments text.
        binding.tvScore.text = "$average $specified $count $comments"
        binding.rbStar.rating = product.averageRating
        binding.tvCategory.text = product.category
        binding.tvMarketName.text = "${getString(R.string.market)}: ${product.shop.market.name}"
        val images = listOf(ImageModel(product.image))

        // A price of 0 shows the request-quotation text; any other price is grouped by the default
        // locale's NumberFormat, so 1500000 reads "1,500,000" in an English locale.
        binding.tvPrice.text = if (product.price != 0) {
            "${getString(R.string.price)} : ${NumberFormat.getInstance().format(product.price)} ${getString(R.string.ir)}"
        } else {
            "${getString(R.string.price)} : ${getString(R.string.request_quotation)}"
        }
        binding.tvDescription.text = product.description

        val imagesAdapter = ImagePagerAdapter(28, images)
        // The image pager adapter only configures the tabs here, while the pager itself gets an
        // items adapter of kind 1 over the same single-image list.
        val pageDots = TabLayoutMediator(binding.tabR, binding.vpImages, imagesAdapter)
        binding.vpImages.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = ItemsAdapter(1, requireContext(), images)
            binding.tabR.touchables.forEach { it.isEnabled = false }
        }
        // Attached after the pager's adapter is set, as TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        pageDots.attach()

        // comments
        val postCommentsAdapter = CommentsAdapter(5, product.comments, null)
        binding.commentsList.firstList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = postCommentsAdapter
        }
        // Counted through the adapter, and the comments section is hidden when it holds no items.
        val commentsCount = postCommentsAdapter.itemCount
        if (commentsCount == 0) binding.commentsContainer.visibility = GONE

        // similar products
        binding.similarProductsTitle.visibility = if (product.similarProducts.isNotEmpty()) VISIBLE else GONE
        // A tapped similar product goes to CallbackDispatcher kind 13 ("show"), which opens it
        // with its id; the new instance fetches it because its id differs from the cached
        // selection.
        val similarAdapter = ProductsAdapter(product.similarProducts, CallbackDispatcher(13, this))
        // Similar products scroll horizontally, in left-to-right order because reverseLayout is
        // false.
        val similar = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvProducts.apply {
            layoutManager = similar
            adapter = similarAdapter
        }
    }

    /**
     * Whether the viewer may report this product's seller (the more-menu's violation report with
     * a reason) rather than delete it: everyone but the product's owner, who gets the delete
     * screen instead. False until the product has loaded.
     */
    fun canModerate(): Boolean = this::product.isInitialized && myUser.id != product.userId
}
