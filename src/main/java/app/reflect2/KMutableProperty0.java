/*
 * Joins KProperty0 with KMutableProperty and narrows getSetter to return KMutableFunction.
 */
package app.reflect2;

public interface KMutableProperty0 extends KProperty0, KMutableProperty {

    KMutableFunction getSetter();
}
