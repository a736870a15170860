// Joins androidx.collection.ArrayMap: the String map of a push message's data fields.
package v

typealias HashArrayMap = androidx.collection.ArrayMap<String, String>
