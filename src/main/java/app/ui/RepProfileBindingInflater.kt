/*
 * Creates a FragmentRepProfileBinding by inflating a layout from its raw resource ID, attaching it
 * to p1 only when p2 is true, and resolving a long, fixed sequence of child views by ID. Each
 * lookup either yields a view of the expected class or aborts: a null result raises a
 * NullPointerException naming the resource, and a view of a different class raises
 * ClassCastException. The root is cast to FrameLayout partway through, one child is wrapped
 * through DualListBinding.bind, and the kept views go positionally to the binding constructor; the
 * rest are only checked.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import ir.soldevia.hami.R
import ir.soldevia.hami.view.ExpandableTextView
import ir.soldevia.hami.view.InsLoadingView
import kotlin.jvm.functions.Function3
import ui.binding.DualListBinding
import ui.binding.FragmentRepProfileBinding
import views.ViewLookup

internal object RepProfileBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentRepProfileBinding> {
  override operator fun invoke(
    p0: LayoutInflater,
    p1: ViewGroup?,
    p2: Boolean,
  ): FragmentRepProfileBinding {
    // Inflation never attaches by itself; attaching happens in the next step, which requires p1 to
    // be non-null whenever p2 is true.
    val root = p0.inflate(2131558540, p1, false)
    if (p2) {
      p1!!.addView(root)

    }
    // Shared by every lookup below: each also block overwrites it just before the search, so the
    // error message names the view that was last searched and not found.
    var id: Int
    // Lookups run top to bottom and stop at the first failure, so when several views are missing
    // only the earliest in this order is reported.
    val appBar = ViewLookup.findChildViewById(root, R.id.appBar.also { id = it
        }) as AppBarLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // about, ads, avatar, channel, chats and groups must all be MaterialButton instances, and each
    // is kept for the binding.
    val about = ViewLookup.findChildViewById(root, R.id.about.also { id = it
        }) as MaterialButton? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val ads = ViewLookup.findChildViewById(root, R.id.ads.also { id = it
        }) as MaterialButton? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val avatar = ViewLookup.findChildViewById(root, R.id.avatar.also { id = it
        }) as MaterialButton? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val channel = ViewLookup.findChildViewById(root, R.id.channel.also { id = it
        }) as MaterialButton? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val chats = ViewLookup.findChildViewById(root, R.id.chats.also { id = it
        }) as MaterialButton? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val groups = ViewLookup.findChildViewById(root, R.id.groups.also { id = it
        }) as MaterialButton? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // card1 and collapsing are checked for presence and class only; nothing from them is stored.
    ViewLookup.findChildViewById(root, R.id.card1.also { id = it
        }) as MaterialCardView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // channelsItem is the first MaterialTextView kept; later title and row text views of the same
    // class are split between kept and only-checked.
    val channelsItem = ViewLookup.findChildViewById(root, R.id.channelsItem.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.collapsing.also { id = it
        }) as CollapsingToolbarLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val constraintLayout = ViewLookup.findChildViewById(root, R.id.constraintLayout.also { id = it
        }) as ConstraintLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // headerLayout is verified as a ConstraintLayout but, unlike constraintLayout above and
    // headerLayoutInfo below, is not passed on.
    ViewLookup.findChildViewById(root, R.id.headerLayout.also { id = it
        }) as ConstraintLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val headerLayoutInfo = ViewLookup.findChildViewById(root, R.id.headerLayoutInfo.also { id = it
        }) as ConstraintLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // ExpandableTextView comes from the app's own view package, so a layout that declares a plain
    // text view under this ID fails the cast.
    val infoText = ViewLookup.findChildViewById(root, R.id.infoText.also { id = it
        }) as ExpandableTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val name = ViewLookup.findChildViewById(root, R.id.name.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // title1, title2 and title3 must be MaterialTextView instances but are not kept.
    ViewLookup.findChildViewById(root, R.id.title1.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.title2.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.title3.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // optionFab must be a FloatingActionButton and profileImage an ImageView; both are kept.
    val optionFab = ViewLookup.findChildViewById(root, R.id.optionFab.also { id = it
        }) as FloatingActionButton? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val profileImage = ViewLookup.findChildViewById(root, R.id.profileImage.also { id = it
        }) as ImageView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // Of the six row containers, row0 and row1 are only verified, while row2 to row5 are kept.
    ViewLookup.findChildViewById(root, R.id.row0.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.row1.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row2 = ViewLookup.findChildViewById(root, R.id.row2.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row3 = ViewLookup.findChildViewById(root, R.id.row3.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row4 = ViewLookup.findChildViewById(root, R.id.row4.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row5 = ViewLookup.findChildViewById(root, R.id.row5.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // rowCount is kept, whereas rowTitle after the root cast is only verified.
    val rowCount = ViewLookup.findChildViewById(root, R.id.rowCount.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // The root is cast here, before the remaining lookups run. If it is not a FrameLayout,
    // ClassCastException is thrown even when later child views are also missing. The lookups that
    // follow still search the uncast root.
    val rootTyped = root as FrameLayout
    ViewLookup.findChildViewById(root, R.id.rowTitle.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // scrollLoading must be the app's InsLoadingView and is kept.
    val scrollLoading = ViewLookup.findChildViewById(root, R.id.scrollLoading.also { id = it
        }) as InsLoadingView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // Unlike the other lookups, the found view is not cast but handed to DualListBinding.bind, and
    // that nested binding becomes the items argument. The elvis throw follows the whole chain, so
    // a null from either the lookup or bind ends here.
    val items = ViewLookup.findChildViewById(root, R.id.items.also { id = it
        })?.let {
        DualListBinding.bind(it)
        }?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // profilePagerP must be a RecyclerView and repProfileSwipe a SwipeRefreshLayout; both are
    // kept.
    val profilePagerP = ViewLookup.findChildViewById(root, R.id.profilePagerP.also { id = it
        }) as RecyclerView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val repProfileSwipe = ViewLookup.findChildViewById(root, R.id.repProfileSwipe.also { id = it
        }) as SwipeRefreshLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // Among the row text views, row0Text, row1Text, row2Text and row6Text are only verified;
    // row3Text to row5Text and row7Text to row10Text are kept.
    ViewLookup.findChildViewById(root, R.id.row0Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.row1Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.row2Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row3Text = ViewLookup.findChildViewById(root, R.id.row3Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row4Text = ViewLookup.findChildViewById(root, R.id.row4Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row5Text = ViewLookup.findChildViewById(root, R.id.row5Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.row6Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row7Text = ViewLookup.findChildViewById(root, R.id.row7Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row8Text = ViewLookup.findChildViewById(root, R.id.row8Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row9Text = ViewLookup.findChildViewById(root, R.id.row9Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val row10Text = ViewLookup.findChildViewById(root, R.id.row10Text.also { id = it
        }) as MaterialTextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // The empty-state container is the last check; once it passes, every listed view has been
    // found with its expected class.
    val repProfileEmptyState = ViewLookup.findChildViewById(root, R.id.repProfileEmptyState.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // Thirty-one child views follow the root here, in the order the FragmentRepProfileBinding
    // constructor takes them. Adding or removing a kept view means changing both this call and its
    // lookup above.
    return FragmentRepProfileBinding(rootTyped, appBar, about, ads, avatar, channel, chats, groups, channelsItem, constraintLayout, headerLayoutInfo, infoText, name, optionFab, profileImage, row2, row3, row4, row5, rowCount, scrollLoading, items, profilePagerP, repProfileSwipe, row3Text, row4Text, row5Text, row7Text, row8Text, row9Text, row10Text, repProfileEmptyState)
  }
}
