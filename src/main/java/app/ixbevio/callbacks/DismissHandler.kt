package app.ixbevio.callbacks

/**
 * Dismiss hook of a dialog whose request callback, [target] (an app.chat.flow2.DialogListenerHolder),
 * stays in charge of the dialog; StoryDismissListener's default kind only checks that type.
 */
class DismissHandler(@JvmField val target: Any?)
