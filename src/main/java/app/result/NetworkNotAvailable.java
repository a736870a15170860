/*
 * Marker object shared through INSTANCE, whose toString returns its class name.
 */
package app.result;

public final class NetworkNotAvailable {

    public static final NetworkNotAvailable INSTANCE = new NetworkNotAvailable();

    @Override
    public final String toString() {
        return "NetworkNotAvailable";
    }
}
