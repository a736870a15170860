/*
 * Supplies dispatchers for DispatcherProvider: each create call returns a new DefaultDispatcher
 * constructed with argument 0.
 */
package app.dispatch8;

// Not built: coil-video's VideoFrameDecoderServiceLoaderTarget.

import H2.DispatcherProvider;
import I2.DefaultDispatcher;
import p2.Dispatcher;

public final class DispatcherFactory implements DispatcherProvider {
    @Override
    public final Dispatcher create() {
        return new DefaultDispatcher(0);
    }
}
