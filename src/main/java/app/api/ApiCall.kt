// Joins retrofit2.Call (one request to the backend, handed to an ApiCallback).
package app.api

typealias ApiCall = retrofit2.Call<*>
