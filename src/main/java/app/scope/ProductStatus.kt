// Joins app.loading.LoadingStatus (the state of the story ring: UNCLICKED/LOADING/CLICKED/HIDDEN).
package app.scope

/**
 * Another name only: ProductStatus and LoadingStatus are the same type.
 */
typealias ProductStatus = app.loading.LoadingStatus
