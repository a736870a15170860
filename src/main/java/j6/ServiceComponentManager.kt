// Joins dagger.hilt.android.internal.managers.ServiceComponentManager: makes a service's Hilt component.
package j6

typealias ServiceComponentManager = dagger.hilt.android.internal.managers.ServiceComponentManager
