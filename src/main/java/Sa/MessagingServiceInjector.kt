// Joins app.di.MessagingServiceInjector: the service component's side that injects the messaging service.
package Sa

typealias MessagingServiceInjector = app.di.MessagingServiceInjector
