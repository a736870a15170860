package app.ui

import adapters.SlideAdapter
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.misc.navigateSafely
import com.google.android.material.tabs.TabLayoutMediator
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ShopFragment
import ir.soldevia.hami.model.CategoryModel
import ir.soldevia.hami.model.Home
import pager.PagerTransformer
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success
import androidx.navigation.fragment.NavHostFragment

/**
 * Observer of the shop screen: mode 1 handles a tapped category (opens its items), any other mode
 * the home page load result.
 */
class ShopFragmentObserver(fragment: ShopFragment?, val mode: Int) : (Any?) -> Unit {
    /**
     * The shop screen. A tap observer made from a lambda (CategoryAdapter { category -> ... })
     * learns it when the home load attaches the category grid (mode 0 below).
     */
    lateinit var fragment: ShopFragment

    /** The home grid's own tap handler when the adapter was built from a lambda. */
    var onCategory: ((CategoryModel) -> Unit)? = null

    init {
        if (fragment != null) this.fragment = fragment
    }

    /** Category-tap observer that hands the tapped category to [onCategory]. */
    constructor(onCategory: (CategoryModel) -> Unit) : this(null, 1) {
        this.onCategory = onCategory
    }

    /**
     * Mode 1: a tapped category opens its products (the items screen) once the home load has attached the grid
     * to the shop screen; before that, the grid's own handler [onCategory] takes it.
     */
    override fun invoke(value: Any?) {
        val onCategory = onCategory
        if (mode == 1 && ::fragment.isInitialized) shopFragmentObserver1(fragment, value as CategoryModel)
        else if (mode == 1) onCategory?.invoke(value as CategoryModel)
        else shopFragmentObserver(fragment, value as Resource)
    }
}

/**
 * Opens the items screen for the tapped category and passes its id and name.
 */
internal fun shopFragmentObserver1(fragment: ShopFragment, t: CategoryModel) {
    NavHostFragment.findNavController(fragment).navigateSafely(
        R.id.items, bundleOf(
            "category_id" to t.id.toString(),
            "title" to t.name
        )
    )
}

internal fun shopFragmentObserver(fragment: ShopFragment, vm: Resource) {
    if (vm is Success) {
        fragment.onContentLoaded()
        val data = vm.payload as Home?

        data?.let {
            with(fragment.binding) {
                // Only "shop_slide" entries go to the pager; when there are none the container
                // keeps its current visibility.
                val slides = it.slides.filter { it.type == "shop_slide" }
                if (slides.isNotEmpty()) {
                    slidesContainer.setVisibility(View.VISIBLE)
                    val pageMarginPx =
                        fragment.resources.getDimensionPixelOffset(R.dimen.h_4)
                    // Pages are kept unclipped and padded so the neighbouring pages peek in at
                    // both edges.
                    slidesPager.setOffscreenPageLimit(3)
                    slidesPager.setClipToPadding(false)
                    slidesPager.setClipChildren(false)
                    val recyclerView = slidesPager.getChildAt(0) as RecyclerView
                    recyclerView.setClipToPadding(false)
                    recyclerView.setClipChildren(false)
                    recyclerView.setPadding(pageMarginPx, 0, pageMarginPx, 0)
                    slidesPager.setPageTransformer(PagerTransformer(4))
                    // Attached only after the adapter is set and the tabs are disabled.
                    val tabLayoutMediator = TabLayoutMediator(slidesTabs, slidesPager, TabConfigurator(28, slides))
                    slidesPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                    slidesPager.setOffscreenPageLimit(3)
                    slidesPager.setAdapter(SlideAdapter(0, slides))
                    // The tab dots only show the current position; touches on them are switched
                    // off.
                    slidesTabs.getTouchables().forEach {
                        it.isEnabled = false
                    }
                    tabLayoutMediator.attach()
                    fragment.setAutoSlide(true)
                }
                // The remaining entries are sorted by type; only the first top banner is used,
                // while every product and bottom banner gets its own view.
                val slides1 = it.slides.filter { it.type != "shop_slide" }
                slides1.firstOrNull { it.type == "shop_top_banner" }?.let {
                    fragment.bindSlide(it, partHolder)
                }
                slides1.filter { it.type == "shop_product" }.forEach {
                    val view = fragment.createSlideView(it, partProducts)
                    partProducts.addView(view)
                }
                slides1.filter { it.type == "shop_bottom_banner" }.forEach {
                    val view = fragment.createSlideView(it, partCategories)
                    partCategories.addView(view)
                }
                val categories = it.categories
                val homeCategoryView = recyclerCategory.recyclerView
                val layoutManager = GridLayoutManager(fragment.requireContext(), 3)
                homeCategoryView.layoutManager = layoutManager
                val adapter = fragment.slidesAdapterDelegate
                adapter.listener.fragment = fragment
                homeCategoryView.adapter = adapter
                // The category list is replaced as a whole, then the grid of 3 columns is redrawn.
                adapter.categories.clear()
                adapter.categories.addAll(categories)
                adapter.notifyDataSetChanged()
            }
        }
    } else if (vm is Error) {
        fragment.setLoading(false)
    } else if (vm is Loading) {
        fragment.setLoading(true)
    }
}
