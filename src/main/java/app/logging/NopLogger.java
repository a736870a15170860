/*
 * zd.a_2 that ignores every call: each void method has an empty body, p always returns false and
 * the name is the fixed string NOP. One shared INSTANCE is offered, and DelegatingLogger returns
 * it in async mode when no delegate is set.
 */
package app.logging;

import java.io.Serializable;

public final class NopLogger implements zd.a_2, Serializable {
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public boolean p() {
        return false;
    }

    @Override
    public void c( String description, td.c_2 reason ) {
    }

    @Override
    public void f( String message ) {
    }

    @Override
    public void g( Object data, String message ) {
    }

    @Override
    public String getName() {
        return "NOP";
    }

    @Override
    public void l( String message ) {
    }

    @Override
    public void o( String message, Exception ex ) {
    }

    @Override
    public void q( String message, Integer progress, Object data ) {
    }

    @Override
    public String toString() {
        // Prints as the class name followed by (NOP).
        return NopLogger.class.getName() + "(" + getName() + ")";
    }
}
