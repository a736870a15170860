/*
 * Builds a FragmentMyShopBinding by inflating a layout from its raw resource ID, attaching it to
 * the parent only on request, and then resolving 26 child views by ID in a fixed order. The first
 * lookup that returns null stops the process with a NullPointerException whose message carries
 * that view's resource name, so views after it are never checked. Seventeen of the found views,
 * plus the root cast to ScrollView, are handed to the binding; the other nine lookups only enforce
 * presence and class.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ir.soldevia.hami.R
import kotlin.jvm.functions.Function3
import ui.binding.FragmentMyShopBinding
import views.ViewLookup

internal object MyShopBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMyShopBinding> {
  override operator fun invoke(
    p0: LayoutInflater,
    p1: ViewGroup?,
    p2: Boolean,
  ): FragmentMyShopBinding {
    // Passing false here and calling addView below keeps attaching in this function's hands; with
    // p2 true and p1 null, the !! throws before any lookup runs.
    val root = p0.inflate(2131558529, p1, false)
    if (p2) {
      p1!!.addView(root)

    }
    // id is a scratch holder: each also block writes the ID about to be searched, so when a lookup
    // is null the thrown message resolves exactly that ID through getResourceName.
    var id: Int
    // The ads container is looked up only so that its absence fails here; because of the as
    // LinearLayout? cast, a view of another class under this ID raises ClassCastException instead.
    // Nothing from it reaches the binding.
    ViewLookup.findChildViewById(root, R.id.ads.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // These four lookups have no cast, so the binding receives whatever type findChildViewById
    // returns, and only a null result is rejected.
    val buy = ViewLookup.findChildViewById(root, R.id.buy.also { id = it
        })?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val gallery = ViewLookup.findChildViewById(root, R.id.gallery.also { id = it
        })?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val loading = ViewLookup.findChildViewById(root, R.id.loading.also { id = it
        })?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val sell = ViewLookup.findChildViewById(root, R.id.sell.also { id = it
        })?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // addAds, buyButton, profileMoreButton and statusButton are kept as LinearLayout;
    // galleryButton and sellButton further down are checked the same way but not kept.
    val addAds = ViewLookup.findChildViewById(root, R.id.addAds.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val buyButton = ViewLookup.findChildViewById(root, R.id.buyButton.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.galleryButton.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.sellButton.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val profileMoreButton = ViewLookup.findChildViewById(root, R.id.profileMoreButton.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val statusButton = ViewLookup.findChildViewById(root, R.id.statusButton.also { id = it
        }) as LinearLayout? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // From here on every lookup casts to TextView; a view of another class with the same ID raises
    // ClassCastException rather than the missing-view error.
    ViewLookup.findChildViewById(root, R.id.title.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // profileMore1, profileMore2 and their Text companions are all kept for the binding, while
    // title above is only verified.
    val profileMore1 = ViewLookup.findChildViewById(root, R.id.profileMore1.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val profileMore1Text = ViewLookup.findChildViewById(root, R.id.profileMore1Text.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val profileMore2 = ViewLookup.findChildViewById(root, R.id.profileMore2.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val profileMore2Text = ViewLookup.findChildViewById(root, R.id.profileMore2Text.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val price = ViewLookup.findChildViewById(root, R.id.price.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val productCount = ViewLookup.findChildViewById(root, R.id.productCount.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // statusDate is kept, but statusDateText and statusText right after it are verified and then
    // dropped.
    val statusDate = ViewLookup.findChildViewById(root, R.id.statusDate.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.statusDateText.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.statusText.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // Within the subtitle group only subTitle1 and subTitle2Text go into the binding;
    // subTitle1Text, subTitle2 and subTitle3 must still exist as TextView or inflation fails.
    val subTitle1 = ViewLookup.findChildViewById(root, R.id.subTitle1.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.subTitle1Text.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.subTitle2.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    val subTitle2Text = ViewLookup.findChildViewById(root, R.id.subTitle2Text.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    ViewLookup.findChildViewById(root, R.id.subTitle3.also { id = it
        }) as TextView? ?:
        throw
        NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))


    // The root is cast only after every lookup succeeds, so a root of another class surfaces
    // after, not instead of, a missing child. The arguments are positional, so their order must
    // follow the FragmentMyShopBinding constructor.
    return FragmentMyShopBinding(root as ScrollView, buy, gallery, loading, sell, addAds, buyButton, profileMoreButton, statusButton, profileMore1, profileMore1Text, profileMore2, profileMore2Text, price, productCount, statusDate, subTitle1, subTitle2Text)
  }
}
