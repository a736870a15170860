/*
 * Empty interface joining KProperty2Getter with KMutableProperty, so it carries both a getter and
 * a setter.
 */
package app.reflect2;

public interface KProperty2 extends KProperty2Getter, KMutableProperty {
}
