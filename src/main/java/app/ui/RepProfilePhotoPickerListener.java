/*
 * Handles the photo source dialog on the rep profile screen. Depending on the chosen item, it
 * records a request code on the fragment and then starts the camera or the system photo picker, or
 * it performs a navigation. Mode selects between two request code pairs, and only mode 0 offers
 * the navigation item.
 */
package app.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import android.os.ext.SdkExtensions;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import app.misc.ViewExtensionsKtKt;
import androidx.navigation.fragment.NavHostFragment;
import ir.soldevia.hami.fragment.RepProfileFragment;

public final class RepProfilePhotoPickerListener implements DialogInterface.OnClickListener {


    /**
     * Supplies the camera and gallery launchers, the camera image URI and the stored request code.
     */
    public final RepProfileFragment fragment;

    /**
     * 0 stores codes 102 and 100 and allows item 2; any other value stores 121 and 120 and ignores
     * item 2.
     */
    public final int mode;

    public RepProfilePhotoPickerListener(RepProfileFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                RepProfileFragment fragment = this.fragment;
                // which is the tapped list position; positions outside 0 to 2 fall through with no
                // action.
                switch (which) {
                    case 0 -> {
                        // The code is set before launching, so the fragment already holds it when
                        // the launcher is started.
                        fragment.setPickRequestCode(102);
                        Uri photoUri = fragment.getCameraImageUri();
                        fragment.getCameraLauncher().launch(photoUri);
                    }
                    case 1 -> {
                        fragment.setPickRequestCode(100);
                        ActivityResultContracts.PickVisualMedia.ImageOnly imageOnly = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                        ActivityResultContracts.PickVisualMedia.ImageAndVideo imageAndVideo = ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
                        int sdk = Build.VERSION.SDK_INT;
                        // Picker limit: on API 33 or later, or on API 30 or later with SDK
                        // extension 30 at version 2 or more, MediaStore.getPickImagesMaxLimit() is
                        // used; otherwise the limit is Integer.MAX_VALUE. For example, API 31 with
                        // extension 1 gets Integer.MAX_VALUE. The sdk test runs first, so
                        // getExtensionVersion is called only where SdkExtensions exists.
                        int maxItems = sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2
                                ? MediaStore.getPickImagesMaxLimit()
                                : Integer.MAX_VALUE;
                        ActivityResultContracts.PickVisualMedia.DefaultTab defaultTab = ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab.INSTANCE;
                        PickVisualMediaRequest pickerVisualRequest = new PickVisualMediaRequest();
                        pickerVisualRequest.setMediaType$activity_release(imageAndVideo);
                        if (sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2) {
                            MediaStore.getPickImagesMaxLimit();
                        }
                        // This later setMediaType call replaces the earlier one, so the launched
                        // request is image only, capped at maxItems, and opens on the Photos tab.
                        pickerVisualRequest.setMediaType$activity_release(imageOnly);
                        pickerVisualRequest.setMaxItems$activity_release(maxItems);
                        pickerVisualRequest.setDefaultTab$activity_release(defaultTab);
                        fragment.getGalleryLauncher().launch(pickerVisualRequest);
                    }
                    case 2 -> {
                        // Navigates through navigateSafely with a fixed destination id and no
                        // arguments.
                        var navController = NavHostFragment.findNavController(fragment);
                        ViewExtensionsKtKt.navigateSafely(navController, 2131361908,
                                null);
                    }
                }
            }
            default -> {
                RepProfileFragment fragment = this.fragment;
                // Only positions 0 and 1 are handled here, with the same steps as mode 0 apart
                // from the request codes.
                switch (which) {
                    case 0 -> {
                        fragment.setPickRequestCode(121);
                        Uri photoUri = fragment.getCameraImageUri();
                        fragment.getCameraLauncher().launch(photoUri);
                    }
                    case 1 -> {
                        fragment.setPickRequestCode(120);
                        ActivityResultContracts.PickVisualMedia.ImageOnly imageOnly = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                        ActivityResultContracts.PickVisualMedia.ImageAndVideo imageAndVideo = ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
                        int sdk = Build.VERSION.SDK_INT;
                        int maxItems = sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2
                                ? MediaStore.getPickImagesMaxLimit()
                                : Integer.MAX_VALUE;
                        ActivityResultContracts.PickVisualMedia.DefaultTab defaultTab = ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab.INSTANCE;
                        PickVisualMediaRequest pickerVisualRequest = new PickVisualMediaRequest();
                        pickerVisualRequest.setMediaType$activity_release(imageAndVideo);
                        if (sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2) {
                            MediaStore.getPickImagesMaxLimit();
                        }
                        pickerVisualRequest.setMediaType$activity_release(imageOnly);
                        pickerVisualRequest.setMaxItems$activity_release(maxItems);
                        pickerVisualRequest.setDefaultTab$activity_release(defaultTab);
                        fragment.getGalleryLauncher().launch(pickerVisualRequest);
                    }
                }
            }
        }
    }
}
