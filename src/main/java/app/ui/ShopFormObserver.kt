// Joins app.ui.CreateShopObserver (the create-shop screen's observer: 0 save result, 1 picker selection, else the loaded shop).
package app.ui

/**
 * Alias only: both names refer to the same class and the same instances.
 */
typealias ShopFormObserver = CreateShopObserver
