// Joins app.misc.BrowserHelper (opens a link in the browser).
package app.browser

/**
 * This is an alias only, the same class as app.misc.BrowserHelper.
 */
typealias BrowserHelper = app.misc.BrowserHelper
