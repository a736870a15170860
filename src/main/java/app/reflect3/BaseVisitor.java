package app.reflect3;

import model.ModelElement;

/**
 * Abstract, with no members of its own beyond ModelElement.
 */
public abstract class BaseVisitor implements ModelElement {
}
