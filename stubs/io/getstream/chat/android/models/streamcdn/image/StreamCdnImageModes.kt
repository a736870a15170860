// Stand-in for the resize and crop modes of Stream's core models module (not served), the types of
// StreamCdnMaxPixelsImageResizer's parameters.
package io.getstream.chat.android.models.streamcdn.image

enum class StreamCdnResizeImageMode { CLIP, CROP, SCALE, FILL }

enum class StreamCdnCropImageMode { TOP, BOTTOM, LEFT, RIGHT, CENTER }
