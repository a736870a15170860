/*
 * Reacts to Resource updates for EditProfileFragment, with type choosing the behaviour. Type 0
 * fills the edit form from a loaded shop and shows loading state while pending. Any other type
 * handles a save result: it merges the shop's image and metaData into the story view model's
 * current profile, shows a toast and pops the navigation stack. In both branches, Success, Error
 * and every other Resource form three cases.
 */
package app.ui

import android.view.View
import app.chat.state.StoryViewModel
import app.event.Error
import app.event.Resource
import app.event.Success
import app.misc.ToastHelper
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.EditProfileFragment
import ir.soldevia.hami.model.ProfileAction
import ir.soldevia.hami.model.ProfileModel
import ir.soldevia.hami.model.ShopAction
import ui.binding.FragmentEditProfileBinding as EditProfileBinding

/* ktlint-disable no-multi-spaces */
class EditProfileObserver(private val fragment: EditProfileFragment,
                          private val type: Int) : Function1<Resource, Unit> {
  override fun invoke(result: Resource) {
    when(this.type) {
      // In type 0, Success hides progress and fills the form; a null payload or null shop data
      // leaves the form as it is.
      0 -> {
        if (result is Success) {
          fragment.hideProgress()
          val action = result.payload as ShopAction?
          if (action != null) {
            val shop = action.data
            if (shop != null) {
              // Each text field gets its metaData value, or null when metaData is missing.
              val metaData = shop.metaData
              (fragment.binding  as EditProfileBinding).loadingView.setVisibility(View.VISIBLE)
              // The placeholder and error image are the same drawable, so a failed avatar load
              // looks the same as a pending one.
              Glide.with(fragment).load(shop.image).circleCrop().error(R.drawable.ic_card_giftcard_black_18dp).placeholder(R.drawable.ic_card_giftcard_black_18dp).into((fragment.binding  as EditProfileBinding).btnAvatar)
              (fragment.binding  as EditProfileBinding).emailInput.setText(metaData?.email)
              (fragment.binding  as EditProfileBinding).phoneInput.setText(metaData?.phone)
              (fragment.binding  as EditProfileBinding).linkInput.setText(metaData?.link)
              (fragment.binding  as EditProfileBinding).descriptionInput.setText(metaData?.description)
            }
          }
        } else if (result is Error) {
          // Error hides progress and turns the fragment's loading state off.
          fragment.hideProgress()
          fragment.setLoading(false)
        } else {
          (fragment.binding  as EditProfileBinding).loadingView.setVisibility(View.INVISIBLE)
          // Any Resource that is neither Success nor Error counts as pending: loadingView becomes
          // invisible and loading is turned on.
          fragment.setLoading(true)
        }
      }
      else -> {
        if (result is Success) {
          fragment.progressDialog.dismiss()
          val action = result.payload as ShopAction?
          if (action != null) {
            val storyViewModel: StoryViewModel = fragment.storyViewModel
            // Shop data is required here; a Success whose action has null data throws.
            val shop = action.data!!
            val liveData = storyViewModel._profileLiveData
            // The profile is updated only when the live data already holds a Resource whose
            // payload is a ProfileAction with data. For example, a payload holding profile P
            // becomes Success(2, …) built from a copy of that action carrying P with the shop's
            // image and metaData. Otherwise only the toast and navigation happen.
            val current = liveData.value as Resource?
            if (current != null) {
              val profileAction = current.payload as ProfileAction?
              val profileData: ProfileModel? = profileAction?.data?.copy(image = shop.image, metaData = shop.metaData)
              if (profileData != null) {
                liveData.value = Success(2, profileAction!!.copy(profileData))
              }
            }
            // A null message shows an empty toast.
            ToastHelper.makeShortTextToast(fragment.requireContext(), action.message ?: "").show()
            NavHostFragment.findNavController(fragment).popBackStack()
          }
        } else if (result is Error) {
          // Error shows its tag as the toast text, or an empty toast when the tag is null.
          ToastHelper.makeShortTextToast(fragment.requireContext(), result.tag ?: "").show()
          fragment.progressDialog.dismiss()
        } else {
          fragment.progressDialog.show()
        }
      }
    }
  }
}
