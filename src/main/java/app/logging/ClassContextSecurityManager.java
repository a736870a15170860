/*
 * Makes SecurityManager's protected getClassContext public, returning the classes on the current
 * call stack.
 */
package app.logging;

public final class ClassContextSecurityManager extends SecurityManager {

    @SuppressWarnings( "rawtypes" )
    @Override
    public Class[] getClassContext() {
        return super.getClassContext();
    }
}
