/*
 * zd.a_2 wrapper identified by a name, whose real target can be attached later through the
 * volatile delegate field. Every interface method forwards to resolveDelegate, and the target is
 * chosen in this order: a set delegate wins; otherwise async mode answers with the NopLogger
 * singleton; otherwise one Dispatcher in mode 3 is built lazily and reused. That Dispatcher holds
 * this wrapper, the name and the shared queue. Equality and hashing depend only on the name.
 */
package app.logging;

import app.dispatch5.Dispatcher;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements zd.a_2 {

    public final String name;
    public final LinkedBlockingQueue queue;
    public final boolean asyncMode;

    /**
     * Declared volatile so a delegate assigned on another thread is seen by later calls. It stays
     * null until something assigns it.
     */
    public volatile zd.a_2 delegate;
    public Dispatcher fallbackLogger;
    public Boolean logMethodCache;
    public Method logMethod;

    public DelegatingLogger( String name, LinkedBlockingQueue queue, boolean asyncMode ) {
        this.name = name;
        this.queue = queue;
        this.asyncMode = asyncMode;
    }

    public final zd.a_2 resolveDelegate() {
        if ( delegate != null ) return delegate;
        // In async mode nothing is buffered or redirected, and calls made before a delegate exists
        // are dropped through NopLogger.
        if ( asyncMode ) return NopLogger.INSTANCE;
        // Built on first need and cached, so later calls without a delegate reuse the same
        // Dispatcher and queue.
        if ( fallbackLogger == null ) {
            Dispatcher dispatcher = new Dispatcher( 3, false );
            dispatcher.secondary = this;
            dispatcher.primary = name;
            dispatcher.tertiary = queue;
            fallbackLogger = dispatcher;
        }
        return fallbackLogger;
    }

    // Checks once whether the delegate offers a "log" method taking an event.
    public final boolean isLocationAware() {
        // The answer is cached in logMethodCache, so the reflective lookup runs only on the first
        // call.
        Boolean cached = logMethodCache;
        if ( cached != null ) return cached;
        try {
            // delegate must already be set, because a null delegate makes getClass throw
            // NullPointerException. When found, logMethod keeps the method.
            logMethod = delegate.getClass().getMethod( "log", Ad.a_2.class );
            logMethodCache = Boolean.TRUE;
        } catch ( NoSuchMethodException e ) {
            // A missing method is cached as FALSE so the lookup is not repeated.
            logMethodCache = Boolean.FALSE;
        }
        return logMethodCache;
    }

    @Override
    public void c( String message, td.c_2 marker ) {
        // This and the other overrides below pass their arguments unchanged to whatever
        // resolveDelegate returns at the moment of the call.
        resolveDelegate().c( message, marker );
    }

    @Override
    public void f( String message ) {
        resolveDelegate().f( message );
    }

    @Override
    public void g( Object value, String message ) {
        resolveDelegate().g( value, message );
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals( Object other ) {
        if ( this == other ) return true;
        if ( other == null || getClass() != other.getClass() ) return false;
        DelegatingLogger that = (DelegatingLogger) other;
        // Two wrappers with the same name are equal even if their queues, modes or delegates
        // differ.
        return name.equals( that.name );
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public void l( String msg ) {
        resolveDelegate().l( msg );
    }

    @Override
    public void o( String msg, Exception exception ) {
        resolveDelegate().o( msg, exception );
    }

    @Override
    public boolean p() {
        return resolveDelegate().p();
    }

    @Override
    public void q( String what, Integer current, Object total ) {
        resolveDelegate().q( what, current, total );
    }
}
