/*
 * Joins KProperty1 with KMutableProperty and narrows getSetter to the two-argument KFunction2.
 */
package app.reflect2;

public interface KMutableProperty1 extends KProperty1, KMutableProperty {

    KFunction2 getSetter();
}
