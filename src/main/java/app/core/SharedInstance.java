/*
 * Class with no members besides a single, eagerly created static instance.
 */
package app.core;

public final class SharedInstance {

    public static final SharedInstance instance = new SharedInstance();
}
