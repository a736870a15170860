/*
 * Collects references for a class descriptor into a caller-supplied list and reports callable
 * descriptors; DEFAULT is built with argument 7.
 */
package app.metadata;

import descriptors.CallableDescriptor;
import descriptors.ClassDescriptor;

import java.util.ArrayList;

public interface ReferenceCollector {
    DefaultImplementations DEFAULT = new DefaultImplementations(7);

    void collect(ClassDescriptor descriptor, ArrayList result);

    void report(CallableDescriptor descriptor);
}
