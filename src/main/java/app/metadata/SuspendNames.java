/*
 * Holds the fully qualified name kotlin.suspend. The static initializer that sets it also
 * constructs a ClassId for suspend in the standard built-ins package.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class SuspendNames {
    public static final FqName SUSPEND_NAME;

    static {
        SUSPEND_NAME = new FqName("kotlin.suspend");
        new ClassId(StandardNames.BUILT_INS_PACKAGE_FQ_NAME, Name.identifier("suspend"));
    }
}
