// Joins app.misc.BrowserHelper (opens a web page).
package app.web

/**
 * An alias only; both names refer to the same class.
 */
typealias BrowserHelper = app.misc.BrowserHelper
