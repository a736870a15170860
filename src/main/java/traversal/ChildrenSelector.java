/*
 * Returns an Iterable of related objects for a value, and mode selects how. Mode 0 maps each
 * element of the value's j() collection through V0_2 into a new list. Any other mode returns the
 * descriptor's j() collection directly, or t_2.o when the descriptor or its collection is null.
 */
package traversal;

import Jb.a0_2;

import Mb.U_2;

import gb.m_2;
import gb.t_2;

import java.util.ArrayList;
import java.util.Collection;

public final class ChildrenSelector implements Gc.b_2 {
    /**
     * Shared instance that always runs the mode 0 branch.
     */
    public static final ChildrenSelector CHILDREN_INSTANCE = new ChildrenSelector(0);

    public final int mode;

    public ChildrenSelector(int mode) {
        this.mode = mode;
    }

    @Override
    public final Iterable d(Object value) {
        switch (this.mode) {

            case 0: {
                // In mode 0 the value is cast to both a0_2 and U_2, so it must be of both types,
                // or a ClassCastException follows.
                a0_2 current = (a0_2)value;
                // reading the field makes sure its class is initialized
                int initialized = oc.d_2.a;
                Collection collection = ((U_2)current).j();
                ArrayList list = new ArrayList<>(m_2.X(collection, 10));
                for (Object element : collection) {
                    list.add(((U_2)element).V0_2());
                }
                return list;
            }

            default: {
                Jb.c_2 descriptor = (Jb.c_2)value;
                // A null descriptor yields the t_2.o fallback rather than an exception.
                Collection collection = descriptor != null ? descriptor.j() : null;

                return (Iterable)(collection != null ? collection : t_2.o);
            }
        }
    }
}
