package app.metadata;

import names.ClassReference;

public interface ClassResolver {
    /**
     * Maps a class reference to its ClassData.
     */
    ClassData resolveClass(ClassReference reference);
}
