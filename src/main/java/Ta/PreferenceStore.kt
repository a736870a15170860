// Joins app.misc.PreferenceStore: the app's stored settings and token.
package Ta

typealias PreferenceStore = app.misc.PreferenceStore
