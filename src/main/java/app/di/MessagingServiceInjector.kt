package app.di

/**
 * The side of a service component that injects MyFirebaseMessagingService: the service takes its
 * bindings from the component's [ServiceComponentImpl.appComponent] when it is created.
 */
interface MessagingServiceInjector
