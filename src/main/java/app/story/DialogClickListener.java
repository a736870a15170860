/*
 * Handles a dialog button press for one of five screens, with kind deciding how target is cast.
 * Kind 0 shows the activity's dialog and deletes the story through ApiClient, and the response
 * goes to a CallbackDispatcher. Kind 1 navigates to the group-setting screen, and kind 2 acts on
 * the avatar menu choice. Kinds 3 and 4 start a coroutine in the screen's view model and observe a
 * LiveData for the fragment's view lifetime. Only kind 2 reads which.
 */
package app.story;

import app.ui.ChatObserverLambda;
import app.ui.ObserverLambda;
import app.ui.ProfileScreenFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import app.callbacks2.CallbackDispatcher;
import app.misc.ViewExtensionsKtKt;
import app.chat.state.ChatViewModel;
import app.chat.state.ClientStateCollectorKt;
import app.chat.state.ObserveFlowCoroutine;
import app.chat.state.ProfileViewModel;
import app.network2.ApiClient;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.os.ext.SdkExtensions;
import observers.ObserverAdapter;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab;
import androidx.activity.result.PickVisualMediaRequest;

import ui.binding.FragmentEditProfileBinding;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import ir.soldevia.hami.R;
import ir.soldevia.hami.activity.EditStoryActivity;
import ir.soldevia.hami.fragment.CategoryBottomSheetFragment;
import ir.soldevia.hami.fragment.EditProfileFragment;
import ir.soldevia.hami.fragment.ShowChatFragment;

// Dialog click handler shared by several screens; kind selects the screen and target holds it.
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 is EditStoryActivity, 1 CategoryBottomSheetFragment, 2 EditProfileFragment, 3
     * ProfileScreenFragment and 4 ShowChatFragment; onClick casts target to match, and any other
     * value does nothing.
     */
    public final int kind;
    /**
     * Must be the screen class that kind names; a mismatch throws ClassCastException in onClick.
     */
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                int requestCode = EditStoryActivity.REQUEST_CODE;
                EditStoryActivity activity = (EditStoryActivity) target;
                activity.getDialog().show();
                ApiClient apiLogTag = ApiClient.INSTANCE;
                // The delete runs asynchronously through enqueue, and the CallbackDispatcher of
                // kind 12 for this activity receives the response or failure; the dialog was shown
                // first so it is open while the request runs.
                ApiClient.getService().deleteStory(activity.getStoryId()).enqueue(new CallbackDispatcher(12, activity));
                return;
            }
            case 1: {
                Fragment fragment = (CategoryBottomSheetFragment) target;
                NavController navController = NavHostFragment.findNavController(fragment);
                String title = fragment.getString(R.string.only_my_groups);
                // navigateSafely gets the action to the group-settings screen and a bundle whose
                // title is the only_my_groups string.
                ViewExtensionsKtKt.navigateSafely(navController, R.id.action_bottomSheet_to_editSettingGroupFragment, BundleKt.bundleOf(new Pair("title", title)));
                return;
            }
            case 2: {
                // 0: take a photo, 1: pick an image, 2: reset to the placeholder avatar.
                EditProfileFragment fragment = (EditProfileFragment) target;
                if (which != 0) {
                    if (which != 1) {
                        // A which value other than 0, 1 or 2 falls through every branch and does
                        // nothing.
                        if (which == 2) {
                            // The cached avatar is cleared first; then Glide loads the placeholder
                            // drawable into btnAvatar so the button shows the default picture.
                            fragment.setCachedAvatar(null);
                            RequestManager requestManager = Glide.with(fragment.requireContext());
                            Integer placeholderRes = R.drawable.ic_profile_pic_circle;
                            RequestBuilder<Drawable> builder = requestManager.as(Drawable.class);
                            builder.load(placeholderRes).into(((FragmentEditProfileBinding) fragment.getBinding()).btnAvatar);
                        }
                    } else {
                        ImageOnly imageOnly = ImageOnly.INSTANCE;
                        ImageAndVideo imageAndVideo = ImageAndVideo.INSTANCE;
                        int sdk = Build.VERSION.SDK_INT;
                        // maxItems is the platform picker limit on API 33 and up, or on API 30 to
                        // 32 with R extension version 2 or higher; everywhere else it is
                        // Integer.MAX_VALUE.
                        int maxItems = sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2 ? MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE;
                        PhotosTab otherType = PhotosTab.INSTANCE;
                        PickVisualMediaRequest request = new PickVisualMediaRequest();
                        request.setMediaType$activity_release(imageAndVideo);
                        int sdk2 = Build.VERSION.SDK_INT;
                        request.setMaxItems$activity_release(sdk2 >= 33 || sdk2 >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2 ? MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE);
                        request.setDefaultTab$activity_release(otherType);
                        // The later setters win, so the launched request asks for images only,
                        // opens on the photos tab and allows maxItems items.
                        request.setMediaType$activity_release(imageOnly);
                        request.setMaxItems$activity_release(maxItems);
                        request.setDefaultTab$activity_release(otherType);
                        fragment.getPickLauncher().launch(request);
                    }
                } else {
                    Uri uri = fragment.getPhotoUri();
                    // The camera writes its result to the prepared photoUri.
                    fragment.getCameraLauncher().launch(uri);
                }
                return;
            }
            case 3: {
                ProfileScreenFragment screen = (ProfileScreenFragment) target;
                ProfileViewModel viewModel = screen.getViewModel();
                // The coroutine runs in the view model's scope, so it carries on after this click
                // and is cancelled when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveFlowCoroutine(viewModel, null));
                androidx.lifecycle.LiveData region = screen.getViewModel().getRegionData();
                LifecycleOwner viewLifecycleOwner = screen.getViewLifecycleOwner();
                ObserverLambda observer = new ObserverLambda(screen, 3);
                // Region updates reach ObserverLambda of kind 3 only while the fragment's view
                // lifecycle is active, and the observer is removed when that view is destroyed.
                region.observe(viewLifecycleOwner, new ObserverAdapter(12, observer));
                return;
            }
            case 4: {
                ShowChatFragment fragment = (ShowChatFragment) target;
                ChatViewModel viewModel = fragment.getChatViewModel();
                // Starts collecting client state (the thread lock), then observes its result in
                // typingUsersData for as long as the fragment's view lives.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ClientStateCollectorKt.collectClientState(viewModel, (kotlin.coroutines.Continuation) continuation));
                androidx.lifecycle.LiveData typingUsers = fragment.getChatViewModel().typingUsersData;
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                ChatObserverLambda observer = new ChatObserverLambda(fragment, 7);
                typingUsers.observe(viewLifecycleOwner, new ObserverAdapter(17, observer));
                return;
            }
        }
    }
}
