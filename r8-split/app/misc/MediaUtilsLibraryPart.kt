package app.misc

import android.os.Build
import android.provider.MediaStore
import app.chat.flow2.EmptyState
import app.chat.flow2.HeaderSeparator
import app.chat.flow2.MediaItem
import app.chat.flow2.SeparatorGenerator
import app.chat.flow2.SeparatorTransform
import app.chat.flow2.mapItems
import app.flow.FlowTransform
import app.picker.DefaultOption
import app.picker.NestedImage
import app.picker.StandardImage
import app.result.MediaPickRequest
import app.sdk.SdkExtensionHelper

// Split off app.misc.MediaUtils. Left out of the build: both bodies are library code that R8
// inlined here. createPickerConfig's body is androidx.activity's PickVisualMediaRequest(...)
// builder (mediaType, maxItems, default tab); MediaUtils.createPickerConfig now calls
// PickVisualMediaRequest(ImageOnly) itself, so this copy is for reference. applyDataEvent is androidx.paging's PagingData transforms (map, filter,
// insertSeparators) for Stream's paged lists, called only by the left-out FlowCombiner.
object MediaUtilsLibraryPart {

    /**
     * Builds an image picker request with the default option. Only maxItems depends on the
     * platform.
     */
    public fun createPickerConfig() : MediaPickRequest {
        val standardImage = StandardImage
        val nestedImage = NestedImage
        // The SDK version is read once, so both version checks below see the same value.
        val sdk = Build.VERSION.SDK_INT
        // The system picker limit is used on API 33 or later, or on API 30 or later with SDK
        // extension 2; otherwise there is no limit.
        val maxItems = if (sdk >= Build.VERSION_CODES.TIRAMISU ||
                sdk >= Build.VERSION_CODES.R && SdkExtensionHelper.extensionVersion() >= 2)
            // getPickImagesMaxLimit is called only where these checks pass, since older platforms
            // lack it. Integer.MAX_VALUE then stands for no limit.
            MediaStore.getPickImagesMaxLimit()
        else
            Integer.MAX_VALUE
        val defaultOption = DefaultOption
        return MediaPickRequest().apply {
            // The first mediaType is overwritten below by standardImage, and the limit call inside
            // the if discards its result.
            mediaType = nestedImage
            if (sdk >= Build.VERSION_CODES.TIRAMISU ||
                    sdk >= Build.VERSION_CODES.R && SdkExtensionHelper.extensionVersion() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            mediaType = standardImage
            // Takes the value computed before apply, not the discarded call above.
            this.maxItems = maxItems
            this.defaultOption = defaultOption
        }
    }

    /**
     * Each of the three event kinds is turned into a new MediaItem that keeps the same receiver
     * and hint handler.
     */
    fun applyDataEvent(
        paging: MediaItem,
        dataEvents: DataEvent,
        cidForUtMessageId: (Any) -> Any?,
    ): MediaItem = when (dataEvents) {
        is RefreshEvent -> paging.mapItems(
            RefreshEventMapper(
                cidForUtMessageId,
                dataEvents,
                null,
            )
        )
        is BaseViewModel -> MediaItem(
            FlowTransform(
                1,
                paging.flow,
                BaseViewModelMapper(
                    cidForUtMessageId,
                    dataEvents,
                    null)
            ),
            paging.receiver, paging.hintHandler, EmptyState
        )
        is ChatFlowStateHolder -> MediaItem(
            FlowTransform(
                2,
                paging.flow,
                SeparatorTransform(
                    1,
                    SeparatorGenerator(
                        HeaderSeparator(0, dataEvents.item, null),
                        null,
                        3)
                )
            ),
            paging.receiver, paging.hintHandler, EmptyState
        )
    }

}
