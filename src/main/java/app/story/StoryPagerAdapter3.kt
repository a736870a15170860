/*
 * Serves ViewPager pages in one of two modes fixed by the constructor, and every override branches
 * on that mode. Mode 0 pages StoryMediaFragments built from a ShowStoryActivity's story and media
 * list. It keeps a Fragment.SavedState per position in items and live fragments in entries, and
 * collects fragment work in an a_2 object that instantiateItem and destroyItem create on demand
 * and finishUpdate passes to r_2.B and then drops. Mode 1 shows each list element in a PhotoView,
 * reusing holders from a pool and saving each page's view hierarchy by position. The untyped
 * fields mean different things in each mode, so they are cast at every use.
 */
package app.story

import stories.StoryMediaFragment
import paging.BasePagerAdapter
import recycling.HolderPool
import gallery.ItemHolder
import listeners.ViewListener
import logs.LogHelper
import images.loadImage
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2
import androidx.viewpager.widget.ViewPager
import io.getstream.photoview.PhotoView
import ir.soldevia.hami.activity.ShowStoryActivity
import java.util.ConcurrentModificationException

class StoryPagerAdapter3 : BasePagerAdapter {

    /**
     * 0 for the FragmentManager constructor and 1 for the list constructor; only the constructors
     * here set it.
     */
    var mode: Int = 0
    /**
     * Mode 0: the FragmentManager. Mode 1: a SparseArray of HolderPools keyed by view type.
     */
    val host: Any
    /**
     * Mode 0: the pending a_2 object, null between updates. Mode 1: a SparseArray of per-position
     * Bundles of saved view state. In mode 0, currentItem is the primary fragment and owner the
     * activity; in mode 1 they hold the Context and the image-loading lambda.
     */
    var savedState: Any?
    var currentItem: Any?
    val owner: Any
    /**
     * Mode 0: keeps a nested finishUpdate from starting r_2.B again while it is running. Mode 1:
     * whether new PhotoViews are enabled.
     */
    var executing: Boolean = false
    /**
     * Mode 0: Fragment.SavedState per position, padded with nulls. Mode 1: the data list, one page
     * per element.
     */
    val items: ArrayList<Any?>
    /**
     * Mode 0: live fragments per position, null where a page was destroyed. Mode 1: every
     * ItemHolder created, in creation order.
     */
    val entries: java.util.ArrayList<Any?>

    constructor(activity: ShowStoryActivity, fragmentManager: FragmentManager) : super() {
        mode = 0
        owner = activity
        savedState = null
        entries = java.util.ArrayList()
        items = java.util.ArrayList()
        currentItem = null
        host = fragmentManager
    }

    /**
     * Mode 1 keeps the context in currentItem for building PhotoViews and the enabled flag in
     * executing for them.
     */
    constructor(context: Context, items: java.util.ArrayList<Any?>, enabled: Boolean) : super() {
        mode = 1
        host = SparseArray<HolderPool>()
        savedState = SparseArray<Parcelable>()
        currentItem = context
        // loads each item into its PhotoView
        val imageLoader: (PhotoView, Any?) -> Unit = { photoView, data -> loadImage(photoView, data) }
        owner = imageLoader
        executing = enabled
        this.items = items
        entries = java.util.ArrayList()
    }

    override fun destroyItem(viewPager: ViewPager, i: Int, any: Any) {
        when(mode){
            0 -> {
                val fragment = (any as Fragment)
                val fragmentManager = host as FragmentManager
                if (savedState as a_2? == null) {
                    savedState = a_2(fragmentManager)
                }

                with(items){
                    // Pads items with nulls so set(i) stays in range, e.g. size 2 and i 4 add
                    // three nulls, giving size 5.
                    while (size <= i) {
                        add(null)
                    }
                    set(i, if (fragment.isAdded) {
                        fragmentManager.saveFragmentInstanceState(fragment)
                    } else null)
                    entries[i] = null
                    (savedState as a_2).l(fragment)
                    // Dropping the reference keeps the next setPrimaryItem from touching the
                    // destroyed fragment.
                    if (fragment == currentItem) {
                        currentItem = null
                    }
                }
            }
            else -> {
                // A freed holder is reused by the next instantiateItem, possibly for another
                // position.
                if(any is ItemHolder){
                    viewPager.removeView(any.itemView)
                    any.isInUse = false
                }
            }
        }
    }

    override fun finishUpdate() {
        when(mode){
            0 -> {
                // With no pending a_2 object there is nothing to pass on, and savedState stays
                // null.
                val transaction = savedState as a_2? ?: return
                // A nested call skips r_2.B and only clears savedState.
                if (!executing) {
                    try {
                        executing = true
                        if (transaction.g) {
                            throw IllegalStateException("This transaction is already being added to the back stack")
                        }
                        transaction.h = false
                        transaction.r_2.B(transaction, true)
                    } finally {
                        executing = false
                    }
                }
                // The next instantiateItem or destroyItem then creates a fresh a_2 object.
                savedState = null
            }
            else -> {}
        }
    }

    override fun getCount(): Int {
        // Mode 0 counts the activity's media list, or 0 when that list is null.
        return when(mode){
            0 -> {
                (owner as ShowStoryActivity).mediaList?.size ?:0
            }
            else -> {
                items.size
            }
        }
    }

    override fun getItemPosition(any: Any): Int {
        return when(mode){
            // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the ViewPager
            // destroys and re-creates every mode 1 page.
            1 -> -2
            else -> super.getItemPosition(any)
        }
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return when(mode){
            // Matches by reference only: the page must own that exact view.
            0 -> (any as Fragment).view === view
            else -> any is ItemHolder && any.itemView === view
        }
    }

    override fun restoreState(parcelable: Parcelable?, classLoader: ClassLoader?) {
        when(mode){
            0 -> {
                // Rebuilds both lists from the Bundle written by saveState. The states array
                // refills items by position, and each key "f<n>" puts a fragment back into entries
                // at n; for example, "f3" pads entries to size 4.
                if (parcelable != null) {
                    val bundle = parcelable as Bundle
                    bundle.classLoader = classLoader
                    val fss = bundle.getParcelableArray("states")
                    with(items) {
                        clear()
                        with(entries) {
                            clear()
                            if (fss != null) {
                                var i = 0
                                while (i < fss.size) {
                                    items.add(fss[i] as Fragment.SavedState?)
                                    i++
                                }
                            }
                            for (key in bundle.keySet()) {
                                if (key.startsWith("f")) {
                                    // Any key starting with f is parsed as an index, and a
                                    // remainder that is not an integer throws
                                    // NumberFormatException.
                                    val index = key.substring(1).toInt()
                                    val f: Fragment? = (host as FragmentManager).I(key, bundle)
                                    if (f != null) {
                                        while (size <= index) {
                                            add(null)
                                        }
                                        // Restored fragments start with their menu hidden, and
                                        // setPrimaryItem shows the menu of the current one.
                                        f.setMenuVisibility(false)
                                        set(index, f)
                                    } else {
                                        LogHelper.warn("FragmentStatePagerAdapt", "Bad fragment at key "+ key)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // A missing D entry gives an empty array, so instantiateItem can still look up
                // positions. A null or non-Bundle parcelable leaves savedState unchanged.
                if (parcelable != null && parcelable is Bundle) {
                    val bundle = parcelable
                    bundle.classLoader = classLoader
                    savedState = bundle.getSparseParcelableArray<Parcelable>("D")
                        ?: SparseArray<Parcelable>()
                }
            }
        }
    }

    override fun saveState(): Bundle? {
        when(mode){
            0 -> {
                val with = items
                var state: Bundle? = null
                // The Bundle is created only when there is something to put in it, so the method
                // returns null when items is empty and no fragment is added.
                if (with.size > 0) {
                    state = Bundle()
                    val fss = arrayOfNulls<Fragment.SavedState>(with.size)
                    with.toArray(fss)
                    state.putParcelableArray("states", fss)
                }
                var key = 0
                while (key < entries.size) {
                    val f = entries[key] as Fragment?
                    if (f != null && f.isAdded) {
                        if (state == null) {
                            state = Bundle()
                        }
                        // An added fragment is stored under f plus its index, e.g. entries[1]
                        // under "f1", which restoreState parses back.
                        val key2 = "f$key"
                        (host as FragmentManager).putFragment(state, key2, f)
                    }
                    key++
                }
                return state
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val itemHolderList = host as SparseArray<HolderPool>

                val oldItemHolderList = java.util.ArrayList<ItemHolder>()

                var i = 0
                val j = itemHolderList.size()
                while (i < j) {
                    // The size is read once, and a change during the walk throws
                    // ConcurrentModificationException.
                    if (j != itemHolderList.size()) {
                        throw ConcurrentModificationException()
                    }
                    itemHolderList.keyAt(i)
                    val itemHolderDeque = itemHolderList.valueAt(i)
                    // Only holders now shown are saved. Freed holders keep whatever savedState
                    // already holds for their last position.
                    for (itemHolder in itemHolderDeque.holders) {
                        if (itemHolder.isInUse) {
                            oldItemHolderList.add(itemHolder)
                        }
                    }
                    ++i
                }

                for (activeHolder: ItemHolder in oldItemHolderList) {
                    val position = activeHolder.position
                    val state = SparseArray<Parcelable>()
                    // Each hierarchy goes into a Bundle under "a" at the holder's position, the
                    // layout that instantiateItem reads back.
                    activeHolder.itemView.saveHierarchyState(state)
                    val bundle = Bundle()
                    bundle.putSparseParcelableArray("a", state)
                    @Suppress("UNCHECKED_CAST")
                    (savedState as SparseArray<Bundle>).put(position, bundle)
                }
                // The whole per-position array goes under "D", the key that restoreState reads.
                val bundle = Bundle()
                @Suppress("UNCHECKED_CAST")
                bundle.putSparseParcelableArray(
                    "D",
                    savedState as SparseArray<Parcelable>
                )
                return bundle
            }
        }
    }

    override fun setPrimaryItem(any: Any) {
        when(mode){
            0 -> {
                val fragment = any as Fragment
                // Work happens only when the primary fragment changes: the old one loses menu
                // visibility and user-visible hint, and the new one gains both.
                if (fragment !== currentItem) {
                    if (currentItem != null) {
                        (currentItem as Fragment).setMenuVisibility(false)
                        (currentItem as Fragment).userVisibleHint = false
                    }
                    fragment.setMenuVisibility(true)
                    fragment.userVisibleHint = true
                    currentItem = fragment
                }
            }
            else -> {}
        }
    }

    override fun startUpdate(viewPager: ViewPager) {
        when(mode){
            0 -> {
                // -1 is View.NO_ID. Mode 0 passes viewPager.id to the a_2 object in
                // instantiateItem, so a pager without an id is refused here.
                if (viewPager.id == -1) {
                    throw IllegalStateException("ViewPager with adapter $this requires a view id")
                }
            }
            else -> {}
        }
    }

    override fun instantiateItem(viewPager: ViewPager, i: Int): Any {
        when(mode){
            0 -> {
                val fragment: StoryMediaFragment
                with(entries) {
                    // A live fragment at i is returned as it is, so an attached position is never
                    // built twice.
                    if (size > i) {
                        val existing = get(i) as Fragment?
                        if (existing != null) {
                            return existing
                        }
                    }
                    if (savedState as a_2? == null) {
                        savedState = a_2(host as FragmentManager)
                    }
                    val mainActivity = owner as ShowStoryActivity
                    val storyModel = mainActivity.story
                    // mediaList must be non-null here; when it is null, getCount reports 0 pages.
                    val mediaModel = mainActivity.mediaList!![i]
                    fragment = StoryMediaFragment().apply {
                        this.story = storyModel
                        this.media = mediaModel
                    }
                    // State saved by destroyItem or restoreState is set before the fragment is
                    // handed on, so the page resumes where it left off.
                    if (items.size > i) {
                        val fss = items[i] as Fragment.SavedState?
                        if (fss != null) {
                            fragment.setInitialSavedState(fss)
                        }
                    }
                    while (size <= i) add(null)
                    // New fragments start hidden, and setPrimaryItem reveals the current one.
                    fragment.setMenuVisibility(false)
                    fragment.userVisibleHint = false
                    set(i, fragment)
                    (savedState as a_2).i(viewPager.id, fragment, null, 1)
                }
                return fragment
            }
            else -> {
                // Only view type 0 is used, so one pool holds every holder.
                val viewType = 0
                @Suppress("UNCHECKED_CAST")
                val pools = host as SparseArray<HolderPool>
                val itemHolderDeque: HolderPool = pools.get(viewType) ?: HolderPool(this).also {
                    pools.put(viewType, it)
                }

                var holder: ItemHolder? = null
                with(itemHolderDeque) {
                    var index = 0
                    // The first free holder is reused. A new PhotoView is built only when every
                    // pooled holder is in use.
                    while (index < holders.size) {
                        val h = holders[index]
                        if (!h.isInUse) {
                            holder = h
                            break
                        }
                        ++index
                    }
                    if (holder == null) {
                        val pagerAdapter = adapter
                        // The pool's adapter supplies the Context and the enabled flag that the
                        // mode 1 constructor stored.
                        val photoView = PhotoView(pagerAdapter.currentItem as Context)
                        photoView.isEnabled = pagerAdapter.executing
                        photoView.setOnViewDragListener(ViewListener(19, photoView))
                        val newHolder = ItemHolder(pagerAdapter, photoView)
                        pagerAdapter.entries.add(newHolder)
                        holders.add(newHolder)
                        holder = newHolder
                    }
                }

                val itemHolder = holder!!
                itemHolder.isInUse = true
                itemHolder.position = i
                val view = itemHolder.itemView

                viewPager.addView(view)
                itemHolder.position = i
                val pagerAdapter = itemHolder.adapter
                @Suppress("UNCHECKED_CAST")
                val imageLoader = pagerAdapter.owner as (PhotoView, Any?) -> Unit
                // The lambda stored in owner fills the PhotoView with the list element at i.
                imageLoader(itemHolder.photoView, pagerAdapter.items[i])

                @Suppress("UNCHECKED_CAST")
                val state: SparseArray<Parcelable>? =
                    ((savedState as SparseArray<Any?>).get(i) as Parcelable?)?.let { parcelable ->
                        if (parcelable is Bundle && parcelable.containsKey("a")) {
                            parcelable.getSparseParcelableArray<Parcelable>("a")
                        } else {
                            null
                        }
                    }
                if (state != null) {
                    view.restoreHierarchyState(state)
                }

                return itemHolder
            }
        }
    }

}
