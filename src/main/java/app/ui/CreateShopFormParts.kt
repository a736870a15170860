package app.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateShopFragment
import ui.binding.CreateShopBinding

// The shop form's document views and members under the names that the left-out
// CreateShopResultCallback reads.

val CreateShopBinding.ivNationalCard: ImageView get() = cardImage
val CreateShopBinding.ivActivityPermit: ImageView get() = licenceImage
val CreateShopBinding.ivCertificate: ImageView get() = certificateImage

fun CreateShopFragment.getBinding(): CreateShopBinding = binding

/** Shows a document image of the loaded shop (none keeps the placeholder). */
fun CreateShopFragment.loadImage(url: String?, view: ImageView) {
    // Glide shows the ph_ads error drawable when the url is null or fails to load.
    Glide.with(this).load(url).centerCrop().error(R.drawable.ph_ads).into(view)
}
