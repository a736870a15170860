// Joins app.chat.data.Repository: the user repository (login, registration, shop and token calls).
package Ra

typealias Repository = app.chat.data.Repository
