/*
 * Shows one media item from the navigation arguments, with its owner's avatar and name, the image,
 * its date, and an editable title. Each title change invalidates the activity's options menu so
 * the menu provider can rebuild its items. onMediaSaved takes the save result: on success it
 * updates the view model and navigates back, and on null it shows a connection error toast.
 */
package ir.soldevia.hami.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import ui.binding.FragmentEditMediaBinding as EditMediaBinding
import app.ui.EditMediaBindingInflater
import app.misc.MediaUtils
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import app.ui.BaseBindingFragment2 as BaseBindingFragment
import app.ui.EditMediaFragmentArgs
import app.ui.FragmentMenuProvider
import app.misc.ToastHelper
import app.chat.state.MediaViewModel

class EditMediaFragment :
    BaseBindingFragment<EditMediaBinding>(EditMediaBindingInflater.INFLATER), View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    val viewModel: MediaViewModel by viewModels()
    private val args: EditMediaFragmentArgs by navArgs()
    private val menuProvider = FragmentMenuProvider(this, 2)
    lateinit var model: MediaModel
    var isSaving = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = args.media
        // Tied to viewLifecycleOwner at RESUMED, so the provider is active only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        Glide.with(requireContext()).load(model.user?.image)
            .circleCrop().placeholder(R.drawable.ic_person_52).into(
            binding.avatarImage,
        )
        Glide.with(requireContext()).load(model.image).centerCrop()
            .placeholder(R.color.media_placeholder).error(R.color.media_placeholder).into(binding.mediaImage)
        binding.userNameText.setText(model.user?.name)
        binding.titleInput.setText(model.title)
        // When a saved title already exists, the menu is refreshed at once rather than waiting for
        // an edit.
        if (!model.title.isNullOrEmpty()) {
            requireActivity().invalidateOptionsMenu()
        }
        binding.dateText.setText(model.createdAt)
        MediaUtils.runOnNextLayout(binding.titleInput)
        // Added after setText, so filling in the saved title does not trigger onTextChanged.
        binding.titleInput.addTextChangedListener(this)
        binding.titleInput.onFocusChangeListener = this
    }

    override fun onClick(view: View) {

    }
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The view != null guard is needed because requireView throws once the view is gone.
        // Moving focus to the root view takes it off the title input.
        if (!hasFocus && view != null) {
            requireView().isFocusableInTouchMode = true
            requireView().requestFocus()
        }
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * A null result is treated as a failed save; either way, isSaving is cleared and the menu is
     * refreshed.
     */
    fun onMediaSaved(it: MediaModel?) {
        isSaving = false
        requireActivity().invalidateOptionsMenu()
        if (it != null) {
            viewModel.updateMedia(it, false)
            findNavController().navigateUp()
        } else {
            ToastHelper.makeShortToast(requireContext(), R.string.internetConnectionError).show()
        }
    }
}
