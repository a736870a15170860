// Joins app.di.ServiceComponentImpl: the Hilt component of one service.
package Fa

typealias ServiceComponentImpl = app.di.ServiceComponentImpl
