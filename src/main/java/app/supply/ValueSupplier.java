/*
 * Supplies an Object on demand through get.
 */
package app.supply;

public interface ValueSupplier {
   Object get();
}
