// Stand-in for Stream's ui-common image-resizing settings (module not served). ChatUI (ui-components) creates these
// defaults at start-up; this app shows no images from Stream's CDN, so nothing reads them.
package io.getstream.chat.android.ui.common.images.resizing

import io.getstream.chat.android.models.streamcdn.image.StreamCdnCropImageMode
import io.getstream.chat.android.models.streamcdn.image.StreamCdnResizeImageMode

class StreamCdnImageResizing {
    companion object {
        fun defaultStreamCdnImageResizing() = StreamCdnImageResizing()
    }
}

interface StreamCdnImageResizer

class StreamCdnMaxPixelsImageResizer(
    val maxPixels: Long,
    val resizeMode: StreamCdnResizeImageMode? = null,
    val cropMode: StreamCdnCropImageMode? = null,
    val host: String? = null,
) : StreamCdnImageResizer
