// The text transformer of a message row: sets (and styles) a row's text on its TextView before links are added.
package app.result

typealias TextDecorator = (android.widget.TextView, listitems.MessageItem) -> Unit
