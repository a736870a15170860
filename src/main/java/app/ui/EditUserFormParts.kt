package app.ui

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.chat.state.AccountViewModel
import app.chat.state.ProfileViewModel
import app.event.Resource
import com.google.android.material.button.MaterialButton
import ir.soldevia.hami.fragment.EditUserFragment
import ir.soldevia.hami.model.User
import java.io.File
import ui.binding.FragmentEditUserBinding

// The edit-user form's views and members under the names its callbacks (EditUserCallback,
// EditUserResultCallback) read, and what the form reads of its base and view model.

val FragmentEditUserBinding.btnSave: MaterialButton get() = btnSubmit

/** The certificate's upload button, hidden while the user loads. */
val FragmentEditUserBinding.progressController: View get() = mobile

/** The verification status, shown once the user has one. */
val FragmentEditUserBinding.linearLayoutCompleteProfile: View get() = tvUserStatus

/** The national card's upload button. */
val FragmentEditUserBinding.linearLayoutGender: View get() = btnUpload

/** The identification document's upload button. */
val FragmentEditUserBinding.linearLayoutCity: View get() = btnImageSlug

/**
 * These getters only forward to fields of the binding. Every call returns the same existing view
 * and creates nothing.
 */
val FragmentEditUserBinding.linearLayoutNationalId: View get() = inputName
val FragmentEditUserBinding.linearLayoutIssuanceAuthority: View get() = inputPhone
val FragmentEditUserBinding.linearLayoutIssuanceLocation: View get() = inputAddress
val FragmentEditUserBinding.nameTextView: TextView get() = edtDisplayName
val FragmentEditUserBinding.numberTextView: TextView get() = tvCode
val FragmentEditUserBinding.tvGender: TextView get() = edtGender
val FragmentEditUserBinding.tvCity: TextView get() = edtCity
/**
 * idCardImageView and nationalCardImage both return ln3. Likewise ln2 and ln1 each have two names
 * below, so either name of a pair addresses the same ImageView.
 */
val FragmentEditUserBinding.idCardImageView: ImageView get() = ln3
val FragmentEditUserBinding.shenasnameImageView: ImageView get() = ln2
val FragmentEditUserBinding.shahadatnameImageView: ImageView get() = ln1
/**
 * These are second names for ln3, ln2 and ln1 above. Changing one name's target without the other
 * makes the pair point at different views.
 */
val FragmentEditUserBinding.nationalCardImage: ImageView get() = ln3
val FragmentEditUserBinding.identificationImage: ImageView get() = ln2
val FragmentEditUserBinding.certificateImage: ImageView get() = ln1

/** The signed-in user (the base's myUser). */
fun EditUserFragment.getMyUser(): User = myUser

/** The activity's account view model, as the form's accountViewModel gets it (FragmentActivityProvider 3-5). */
@Suppress("UNCHECKED_CAST")
val EditUserFragment.viewModel: AccountViewModel
    get() = ViewModelLazy(
        AccountViewModel::class,
        FragmentActivityProvider(this, 3) as () -> ViewModelStore,
        FragmentActivityProvider(this, 5) as () -> ViewModelProvider.Factory,
        FragmentActivityProvider(this, 4) as () -> CreationExtras,
    ).value

/** Shows a document image of the loaded user (none keeps the placeholder). */
fun EditUserFragment.loadImage(url: String?, view: ImageView) = load(url, view)

/** Shows a picked document. */
fun EditUserFragment.showDocument(file: File?, view: ImageView) = load(file, view)

/** Crops a picked or captured image for the document being picked. */
fun EditUserFragment.handleUri(uri: Uri) = cropImage(uri)

/** The camera's target, which a successful capture fills. */
val EditUserFragment.pendingUri: Uri? get() = photoUri

/** The document the next cropped image is for. */
val EditUserFragment.documentType: String get() = currentField

/**
 * Reads and writes the fragment's licenceImage field directly, so setting this property replaces
 * that field's file.
 */
var EditUserFragment.identificationFile: File?
    get() = licenceImage
    set(value) { licenceImage = value }

/**
 * Backed by the fragment's cardImage field.
 */
var EditUserFragment.nationalCardFile: File?
    get() = cardImage
    set(value) { cardImage = value }

/**
 * Backed by the fragment's certificateImage field.
 */
var EditUserFragment.certificateFile: File?
    get() = certificateImage
    set(value) { certificateImage = value }

/** Loads the signed-in user (GET user) into [state]. */
fun ProfileViewModel.getUser() = fetchProfile()

/** The signed-in user that [getUser] loads: Loading, then Success with a UserAction, or Error. */
val ProfileViewModel.state: MutableLiveData<Resource> get() = profileResult

/** The form's save (submitItem: POST user): Loading, then Success with a UserAction, or Error. */
val ProfileViewModel.updateResult: MutableLiveData<Resource> get() = submitResult
