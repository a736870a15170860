// Joins app.chat.flow2.ShopMapper: the cold flow that runs a repository load's block on collection.
package E1

typealias SelectableHolder = app.chat.flow2.ShopMapper
