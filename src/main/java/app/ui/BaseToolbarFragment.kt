// Joins app.ui.BaseBindingFragment (binding fragment with the optional toolbar, its title and the progress dialog).
package app.ui

/**
 * Only another name: BaseToolbarFragment<VB> and BaseBindingFragment<VB> are the same type.
 */
typealias BaseToolbarFragment<VB> = BaseBindingFragment<VB>
