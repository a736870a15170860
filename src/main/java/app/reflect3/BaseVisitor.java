package app.reflect3;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

/**
 * Abstract, with no members of its own beyond JavaElement.
 */
public abstract class BaseVisitor implements JavaElement {
}
