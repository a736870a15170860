/*
 * Keeps ready references to the views of the my-shop screen inside its ScrollView root: the buy,
 * sell and gallery rows, a loading view, the status and more-action rows and the text fields for
 * price, product count, status date and subtitles. The constructor stores its eighteen arguments
 * in the same order as the fields, and getRoot returns the ScrollView.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the my-shop screen: shop status, counters, the buy, sell and gallery rows and the more actions.
 */
public final class FragmentMyShopBinding implements ViewBinding {
    public final ScrollView rootView;
    /**
     * The four fields buy, gallery, loading and sell are typed only as View, so callers can set
     * visibility or listeners directly but must cast for anything more specific.
     */
    public final View buy;
    public final View gallery;
    public final View loading;
    public final View sell;
    public final LinearLayout addAds;
    public final LinearLayout buyButton;
    public final LinearLayout profileMoreButton;
    public final LinearLayout statusButton;
    public final TextView profileMore1;
    public final TextView profileMore1Text;
    public final TextView profileMore2;
    public final TextView profileMore2Text;
    public final TextView price;
    public final TextView productCount;
    public final TextView statusDate;
    public final TextView subTitle1;
    public final TextView subTitle2Text;

    /**
     * Arguments of the same type sit next to each other, so swapping two of them, such as price
     * and productCount, still compiles and only shows as wrong text on screen.
     */
    public FragmentMyShopBinding(ScrollView rootView, View buy, View gallery, View loading, View sell, LinearLayout addAds, LinearLayout buyButton, LinearLayout profileMoreButton, LinearLayout statusButton, TextView profileMore1, TextView profileMore1Text, TextView profileMore2, TextView profileMore2Text, TextView price, TextView productCount, TextView statusDate, TextView subTitle1, TextView subTitle2Text) {
        this.rootView = rootView;
        this.buy = buy;
        this.gallery = gallery;
        this.loading = loading;
        this.sell = sell;
        this.addAds = addAds;
        this.buyButton = buyButton;
        this.profileMoreButton = profileMoreButton;
        this.statusButton = statusButton;
        this.profileMore1 = profileMore1;
        this.profileMore1Text = profileMore1Text;
        this.profileMore2 = profileMore2;
        this.profileMore2Text = profileMore2Text;
        this.price = price;
        this.productCount = productCount;
        this.statusDate = statusDate;
        this.subTitle1 = subTitle1;
        this.subTitle2Text = subTitle2Text;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
