/*
 * Builds FragmentShopBinding from fragment_shop with the same steps as the other binding
 * factories. It inflates detached, adds the view to the container only when attach is set, then
 * looks up each required child by ID. If one is absent, it fails with a NullPointerException
 * naming the first missing one. The root is taken as a FrameLayout, and each of the two
 * RecyclerViews is wrapped in a DualListBinding before all views go to the binding's constructor.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import ir.soldevia.hami.R
import ui.binding.DualListBinding
import ui.binding.FragmentShopBinding

object ShopBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentShopBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): FragmentShopBinding {
        val layout = R.layout.fragment_shop
        val view = inflater.inflate(layout, container, false)
        if (attach) {
            // Setting attach with a null container fails at the !! before any lookup.
            container!!.addView(view)
        }
        val contentId = R.id.content_frame
        val usercardFrame = ViewBindings.findChildViewById<FrameLayout>(view, contentId)
        if (usercardFrame == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.content_frame)}"
            )
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException. The cast runs
        // only after content_frame has been found.
        val bottomSheet = view as FrameLayout
        val topSheetLayoutId = R.id.top_sheet_layout
        val topSheetLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, topSheetLayoutId)
        if (topSheetLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.top_sheet_layout)}"
            )
        }
        val headerLayoutId = R.id.header_layout
        val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, headerLayoutId)
        if (headerLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.header_layout)}"
            )
        }
        val logoImageId = R.id.logo_image
        val logoImage = ViewBindings.findChildViewById<ShapeableImageView>(view, logoImageId)
        if (logoImage == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.logo_image)}"
            )
        }
        val slidesListId = R.id.slides_list
        // Both lists are looked up as plain Views and cast afterwards. An ID on a view that is not
        // a RecyclerView therefore passes the null check and fails at the cast instead.
        val slidesListViewId = ViewBindings.findChildViewById<View>(view, slidesListId)
        if (slidesListViewId == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.slides_list)}"
            )
        }
        val slidesList = slidesListViewId as RecyclerView
        // Each DualListBinding gets its RecyclerView in both list slots.
        val slidesUiList = DualListBinding(slidesList, slidesList, 1)
        val storiesListId = R.id.stories_list
        val storiesListViewId = ViewBindings.findChildViewById<View>(view, storiesListId)
        if (storiesListViewId == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.stories_list)}"
            )
        }
        val storiesList = storiesListViewId as RecyclerView
        val storiesUiList = DualListBinding(storiesList, storiesList, 1)
        val tabLayoutId = R.id.tab_layout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, tabLayoutId)
        if (tabLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.tab_layout)}"
            )
        }
        val viewPagerId = R.id.view_pager
        // The ViewPager2 is the last required view, so reaching the return means all eight
        // children were found.
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, viewPagerId)
        if (viewPager == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.view_pager)}"
            )
        }
        // The arguments are positional, so their order must follow FragmentShopBinding's
        // constructor: the root first, then the content frame, sheets, logo, lists, tabs and
        // pager.
        return FragmentShopBinding(
            bottomSheet,
            usercardFrame,
            topSheetLayout,
            headerLayout,
            logoImage,
            slidesUiList,
            storiesUiList,
            tabLayout,
            viewPager
        )
    }
}
