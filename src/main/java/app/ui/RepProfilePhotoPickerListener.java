package app.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.compat.SdkExtensionHelper;
import app.media.request.MediaPickRequest;
import app.media.types.DefaultTab;
import app.media.types.ImageAndVideoType;
import app.media.types.ImageOnlyType;
import app.misc.ViewExtensionsKt;
import app.navigation.CollectionThrows;
import ir.soldevia.hami.fragment.RepProfileFragment;

/**
 * Photo source dialog handler; which picks camera (0), gallery (1) or, in mode 0 only, a
 * navigation option (2).
 */
public final class RepProfilePhotoPickerListener implements DialogInterface.OnClickListener {


    public final RepProfileFragment fragment;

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
                switch (which) {
                    case 0 -> {
                        // The request code tells the fragment which result arrived; mode 0 uses
                        // 102 and 100, other modes use 121 and 120.
                        fragment.requestCode = 102;
                        Uri photoUri = fragment.photoUri;
                        fragment.takePictureLauncher.launch(photoUri);
                    }
                    case 1 -> {
                        fragment.requestCode = 100;
                        ImageOnlyType imageOnly = ImageOnlyType.INSTANCE;
                        ImageAndVideoType imageAndVideo = ImageAndVideoType.INSTANCE;
                        int sdk = Build.VERSION.SDK_INT;
                        // The system picker limit is available from API 33, or from API 30 with
                        // extension version 2 or higher; otherwise no limit is applied.
                        int maxItems = sdk >= 33 || sdk >= 30 && SdkExtensionHelper.getExtensionVersion() >= 2
                                ? MediaStore.getPickImagesMaxLimit()
                                : Integer.MAX_VALUE;
                        DefaultTab defaultTab = DefaultTab.INSTANCE;
                        MediaPickRequest pickerVisualRequest = new MediaPickRequest();
                        pickerVisualRequest.mediaType = imageAndVideo;
                        if (sdk >= 33 || sdk >= 30 && SdkExtensionHelper.getExtensionVersion() >= 2) {
                            MediaStore.getPickImagesMaxLimit();
                        }
                        // The media type set last wins, so the request asks for images only.
                        pickerVisualRequest.mediaType = imageOnly;
                        pickerVisualRequest.maxItems = maxItems;
                        pickerVisualRequest.defaultTab = defaultTab;
                        fragment.pickVisualLauncher.launch(pickerVisualRequest);
                    }
                    case 2 -> {
                        var navController = CollectionThrows.findNavController(fragment);
                        // Navigation goes through the safe helper so an unavailable destination
                        // does not throw.
                        ViewExtensionsKt.navigateSafely(navController, 2131361908,
                                null, 14);
                    }
                }
            }
            default -> {
                RepProfileFragment fragment = this.fragment;
                switch (which) {
                    case 0 -> {
                        fragment.requestCode = 121;
                        Uri photoUri = fragment.photoUri;
                        fragment.takePictureLauncher.launch(photoUri);
                    }
                    case 1 -> {
                        fragment.requestCode = 120;
                        ImageOnlyType imageOnly = ImageOnlyType.INSTANCE;
                        ImageAndVideoType imageAndVideo = ImageAndVideoType.INSTANCE;
                        int sdk = Build.VERSION.SDK_INT;
                        int maxItems = sdk >= 33 || sdk >= 30 && SdkExtensionHelper.getExtensionVersion() >= 2
                                ? MediaStore.getPickImagesMaxLimit()
                                : Integer.MAX_VALUE;
                        DefaultTab defaultTab = DefaultTab.INSTANCE;
                        MediaPickRequest pickerVisualRequest = new MediaPickRequest();
                        pickerVisualRequest.mediaType = imageAndVideo;
                        if (sdk >= 33 || sdk >= 30 && SdkExtensionHelper.getExtensionVersion() >= 2) {
                            MediaStore.getPickImagesMaxLimit();
                        }
                        pickerVisualRequest.mediaType = imageOnly;
                        pickerVisualRequest.maxItems = maxItems;
                        pickerVisualRequest.defaultTab = defaultTab;
                        fragment.pickVisualLauncher.launch(pickerVisualRequest);
                    }
                }
            }
        }
    }
}
