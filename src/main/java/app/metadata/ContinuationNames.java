package app.metadata;

import names.QualifiedName;

public abstract class ContinuationNames {
    public static final QualifiedName CONTINUATION_CLASS_ID;

    static {
        // Fully qualified name of the experimental coroutines Continuation class.
        CONTINUATION_CLASS_ID = new QualifiedName("kotlin.coroutines.experimental.Continuation");
    }
}
