package app.metadata;

import builtins.StandardPackages;

import names.Name;
import names.QualifiedId;
import names.QualifiedName;

public abstract class SuspendNames {
    /**
     * Qualified name of kotlin.suspend, shared as a constant.
     */
    public static final QualifiedName SUSPEND_NAME;

    static {
        SUSPEND_NAME = new QualifiedName("kotlin.suspend");
        new QualifiedId(StandardPackages.basePackage, Name.identifier("suspend"));
    }
}
