// Joins the name VideoPreviewFragment uses for its lazy values to the class that builds them, VideoFragmentArgs.
package app.media

/**
 * Only a second name, so both names always refer to VideoFragmentArgs.
 */
typealias VideoPreviewLazyInitializer = VideoFragmentArgs
