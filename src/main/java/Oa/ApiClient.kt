// Joins app.network2.ApiClient: the one ApiService instance that screens reach without injection.
package Oa

typealias ApiClient = app.network2.ApiClient
