package app.di

import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.internal.GeneratedComponent

/**
 * The component of one service (made by Hilt's ServiceComponentManager through
 * [ApplicationComponentHolder.serviceComponentBuilder]); the service reads its bindings from
 * [appComponent].
 */
class ServiceComponentImpl(
    @JvmField val appComponent: ApplicationComponentHolder,
    @JvmField val service: Service,
) : ServiceComponent, GeneratedComponent, MessagingServiceInjector {

    /** Builds the component of the service it is given. */
    class Builder(private val appComponent: ApplicationComponentHolder) : ServiceComponentBuilder {
        /**
         * Must be set through service before build; otherwise build throws IllegalStateException.
         */
        private var service: Service? = null

        override fun service(service: Service): ServiceComponentBuilder {
            this.service = service
            return this
        }

        /**
         * One component per service; all of them read the same singleton component.
         */
        override fun build(): ServiceComponent =
            ServiceComponentImpl(appComponent, checkNotNull(service) { "service not set" })
    }
}
