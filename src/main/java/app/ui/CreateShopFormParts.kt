package app.ui

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.chat.state.AccountViewModel
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateShopFragment
import ir.soldevia.hami.model.SelectionItem
import ir.soldevia.hami.model.ShopAction
import ir.soldevia.hami.model.ShopModel
import ir.soldevia.hami.model.User
import ui.binding.CreateShopBinding

// The shop form's views and members that its observer (CreateShopObserver) reads, under the names
// its code uses.

val CreateShopBinding.etName: TextInputEditText get() = shopNameInput
val CreateShopBinding.etFullName: TextInputEditText get() = fullNameInput
val CreateShopBinding.etGender: TextInputEditText get() = genderInput
val CreateShopBinding.etMarket: TextInputEditText get() = marketInput
val CreateShopBinding.etCategory: TextInputEditText get() = categoryInput
val CreateShopBinding.nameLayout: View get() = shopNameLayout
val CreateShopBinding.ivNationalCard: ImageView get() = cardImage
val CreateShopBinding.ivActivityPermit: ImageView get() = licenceImage
val CreateShopBinding.ivCertificate: ImageView get() = certificateImage

/** The form's scrolling content, hidden while the shop loads. */
val CreateShopBinding.formContainer: View get() = scrollView

/** The shop's status line. */
val CreateShopBinding.statusView: View get() = statusText

/** The gender field (the form has no layout of its own around it). */
val CreateShopBinding.genderLayout: View get() = genderInput

/** The documents' card, titled by its pick labels. */
val CreateShopBinding.uploadTitle: View get() = imagesCard

fun CreateShopFragment.getBinding(): CreateShopBinding = binding

fun CreateShopFragment.getUser(): User = user

fun CreateShopFragment.getLoadingDialog(): AlertDialog = progressDialog

val CreateShopFragment.accountViewModel: Lazy<AccountViewModel> get() = lazyOf(viewModel)

/** Ends the form's loading state. */
fun CreateShopFragment.finishLoading() = hideProgress()

/** Shows (true) or ends (false) the form's loading state. */
fun CreateShopFragment.setLoadingState(loading: Boolean) = setLoading(loading)

/** Shows a document image of the loaded shop (none keeps the placeholder). */
fun CreateShopFragment.loadImage(url: String?, view: ImageView) {
    Glide.with(this).load(url).centerCrop().error(R.drawable.ph_ads).into(view)
}

fun ShopAction.getData(): ShopModel? = data
fun ShopAction.getMessage(): String? = message
fun ShopModel.getStatus(): String = status
fun ShopModel.getName(): String? = name
fun ShopModel.getFullName(): String? = fullName
fun ShopModel.getGender(): String = gender
fun ShopModel.getNationalCard(): String? = nationalCard
fun ShopModel.getActivityPermit(): String? = activityPermit
fun ShopModel.getCertificate(): String? = certificate
fun ShopModel.getMarket(): SelectionItem = market
fun ShopModel.getCategories(): List<SelectionItem> = categories
fun SelectionItem.getName(): String = name
fun SelectionItem.getId(): String = id
