package ui.audioplayer

import io.getstream.chat.android.ui.font.TextStyle
import io.getstream.chat.android.ui.helper.ViewSize
import io.getstream.chat.android.ui.helper.ViewPadding
import android.graphics.drawable.Drawable

/**
 * General:
 * [height] -> Custom height for the whole audio player component.
 * [padding] -> Padding.
 * [backgroundDrawable] -> Drawable for the wrapper outer content.
 *
 * Playback section:
 * [playbackProgressContainerSize] -> Size for the container that contains the playback button and the progress bar.
 * [playbackButtonSize] -> Size for the play/pause button.
 * [playbackButtonPadding] -> Padding on the play/pause button between itself and the drawable.
 * [playbackButtonElevation] -> Elevation on the play/pause button.
 * [playbackButtonBackground] -> Drawable to be used on the play/pause button.
 * [playbackButtonBackgroundTint] -> Color to be used on the play/pause button drawable.
 * [progressBarDrawable] -> Drawable that is shown when the audio is being loaded.
 * [progressBarDrawableTint] -> Color to be used on the progress bar drawable.
 * [progressBarSize] -> Size for the progress bar.
 * [playIconDrawable] -> Drawable to be used on the play button.
 * [playIconDrawableTint] -> Color to be used on the play button drawable.
 * [pauseIconDrawable] -> Drawable to be used on the pause button.
 * [pauseIconDrawableTint] -> Color to be used on the pause button drawable.
 *
 * Duration section:
 * [durationTextViewSize] -> Size for the container for the support text.
 * [durationTextMarginStart] -> Margin between the duration text and the progress.
 * [durationTextStyle] -> Text style for the duration text section (duration and elapsed time).
 *
 * Wave section:
 * [waveBarHeight] -> The height for the waveform progress bar.
 * [waveBarMarginStart] -> The margin between the progress and the support text.
 * [waveBarColorPlayed] -> The color used for the progress waveform bar when it has been played.
 * [waveBarColorFuture] -> The color used for the progress waveform bar for the future progress.
 * [scrubberDrawable] -> Drawable used for the seekbar scrubber drawable.
 * [scrubberDrawableTint] -> Color to be used on the seekbar scrubber drawable.
 * [scrubberWidthDefault] -> The default width to be used for the scrubber.
 * [scrubberWidthPressed] -> Scrubber width while the progress bar is being dragged.
 *
 * File icon section:
 * [isFileIconContainerVisible] -> To be set as visible or gone.
 * [fileIconContainerWidth] -> The width for the file icon container.
 * [audioFileIconDrawable] -> Drawable to be used for the audio file icon container.
 *
 * Speed button section:
 * [speedButtonTextStyle] -> Text font style for the speed modifier text.
 * [speedButtonBackground] -> Drawable to be used on the speed modifier.
 * [speedButtonBackgroundTint] -> Color to be used on the speed button drawable.
 * [speedButtonSize] -> Size for the speed modifier.
 * [speedButtonElevation] -> Elevation on the speed modifier.
 */
public data class AudioRecordPlayerViewStyle(
    public val height: Int,
    public val padding: ViewPadding,
    public val backgroundDrawable: Drawable,
    public val playbackProgressContainerSize: ViewSize,
    public val playbackButtonSize: ViewSize,
    public val playbackButtonPadding: ViewPadding,
    public val playbackButtonElevation: Int,
    public val playbackButtonBackground: Drawable,
    public val playbackButtonBackgroundTint: Int?,
    public val progressBarDrawable: Drawable,
    public val progressBarDrawableTint: Int?,
    public val progressBarSize: ViewSize,
    public val playIconDrawable: Drawable,
    public val playIconDrawableTint: Int?,
    public val pauseIconDrawable: Drawable,
    public val pauseIconDrawableTint: Int?,
    public val durationTextViewSize: ViewSize,
    public val durationTextMarginStart: Int,
    public val durationTextStyle: TextStyle,
    public val waveBarHeight: Int,
    public val waveBarMarginStart: Int,
    public val waveBarColorPlayed: Int,
    public val waveBarColorFuture: Int,
    public val scrubberDrawable: Drawable,
    public val scrubberDrawableTint: Int?,
    public val scrubberWidthDefault: Int,
    public val scrubberWidthPressed: Int,
    public val isFileIconContainerVisible: Boolean,
    public val fileIconContainerWidth: Int,
    public val audioFileIconDrawable: Drawable,
    public val speedButtonTextStyle: TextStyle,
    public val speedButtonBackground: Drawable,
    public val speedButtonBackgroundTint: Int?,
    public val speedButtonSize: ViewSize,
    public val speedButtonElevation: Int,
) {
    // Overriding hashCode and toString replaces the data-class versions, while equals is still
    // generated over every constructor property. A new constructor property has to be added here
    // and to toString by hand. Leaving it out of the hash keeps equal styles hashing equal, but
    // styles that differ only in it then collide.
    override fun hashCode(): Int {
        // Each step computes result = 31 * result + fieldHash in constructor order, and Int
        // overflow wraps silently. For example, height = 100 and a padding hash of 7 give 100,
        // then 31 * 100 + 7 = 3107. Reordering the steps changes every hash value but not
        // equality.
        var result = height
        result = 31 * result + padding.hashCode()
        result = 31 * result + backgroundDrawable.hashCode()
        // Slot of the background tint, which is always null.
        result = 31 * result
        result = 31 * result + playbackProgressContainerSize.hashCode()
        result = 31 * result + playbackButtonSize.hashCode()
        result = 31 * result + playbackButtonPadding.hashCode()
        // An Int property adds its own value, which is what Int.hashCode() returns.
        result = 31 * result + playbackButtonElevation
        result = 31 * result + playbackButtonBackground.hashCode()
        // A null tint contributes 0, but the step still multiplies by 31, so later fields keep
        // their weight.
        result = 31 * result + (playbackButtonBackgroundTint?.hashCode() ?: 0)
        result = 31 * result + progressBarDrawable.hashCode()
        result = 31 * result + (progressBarDrawableTint?.hashCode() ?: 0)
        result = 31 * result + progressBarSize.hashCode()
        result = 31 * result + playIconDrawable.hashCode()
        result = 31 * result + (playIconDrawableTint?.hashCode() ?: 0)
        result = 31 * result + pauseIconDrawable.hashCode()
        result = 31 * result + (pauseIconDrawableTint?.hashCode() ?: 0)
        result = 31 * result + durationTextViewSize.hashCode()
        result = 31 * result + durationTextMarginStart
        result = 31 * result + durationTextStyle.hashCode()
        result = 31 * result + waveBarHeight
        result = 31 * result + waveBarMarginStart
        result = 31 * result + waveBarColorPlayed
        result = 31 * result + waveBarColorFuture
        result = 31 * result + scrubberDrawable.hashCode()
        result = 31 * result + (scrubberDrawableTint?.hashCode() ?: 0)
        result = 31 * result + scrubberWidthDefault
        result = 31 * result + scrubberWidthPressed
        // On the JVM, Boolean.hashCode() is 1231 for true and 1237 for false.
        result = 31 * result + isFileIconContainerVisible.hashCode()
        result = 31 * result + fileIconContainerWidth
        result = 31 * result + audioFileIconDrawable.hashCode()
        result = 31 * result + speedButtonTextStyle.hashCode()
        result = 31 * result + speedButtonBackground.hashCode()
        result = 31 * result + (speedButtonBackgroundTint?.hashCode() ?: 0)
        result = 31 * result + speedButtonSize.hashCode()
        result = 31 * result + speedButtonElevation
        return result
    }

    // Lists the properties in constructor order. It also prints a backgroundDrawableTint entry as
    // a literal null, which is not a property of this class. Drawables and the other nested values
    // print through their own toString.
    override fun toString(): String =
        "AudioRecordPlayerViewStyle(height=$height, padding=$padding, backgroundDrawable=$backgroundDrawable, " +
            "backgroundDrawableTint=null, playbackProgressContainerSize=$playbackProgressContainerSize, " +
            "playbackButtonSize=$playbackButtonSize, playbackButtonPadding=$playbackButtonPadding, " +
            "playbackButtonElevation=$playbackButtonElevation, playbackButtonBackground=$playbackButtonBackground, " +
            "playbackButtonBackgroundTint=$playbackButtonBackgroundTint, progressBarDrawable=$progressBarDrawable, " +
            "progressBarDrawableTint=$progressBarDrawableTint, progressBarSize=$progressBarSize, " +
            "playIconDrawable=$playIconDrawable, playIconDrawableTint=$playIconDrawableTint, " +
            "pauseIconDrawable=$pauseIconDrawable, pauseIconDrawableTint=$pauseIconDrawableTint, " +
            "durationTextViewSize=$durationTextViewSize, durationTextMarginStart=$durationTextMarginStart, " +
            "durationTextStyle=$durationTextStyle, waveBarHeight=$waveBarHeight, " +
            "waveBarMarginStart=$waveBarMarginStart, waveBarColorPlayed=$waveBarColorPlayed, " +
            "waveBarColorFuture=$waveBarColorFuture, scrubberDrawable=$scrubberDrawable, " +
            "scrubberDrawableTint=$scrubberDrawableTint, scrubberWidthDefault=$scrubberWidthDefault, " +
            "scrubberWidthPressed=$scrubberWidthPressed, isFileIconContainerVisible=$isFileIconContainerVisible, " +
            "fileIconContainerWidth=$fileIconContainerWidth, audioFileIconDrawable=$audioFileIconDrawable, " +
            "speedButtonTextStyle=$speedButtonTextStyle, speedButtonBackground=$speedButtonBackground, " +
            "speedButtonBackgroundTint=$speedButtonBackgroundTint, speedButtonSize=$speedButtonSize, " +
            "speedButtonElevation=$speedButtonElevation)"
}
