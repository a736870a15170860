package app.reflect3;

import model.AnnotationArgument;
import naming.Name;

/**
 * Base for annotation arguments; each subclass adds one value beside context.
 */
public abstract class ElementWrapper implements AnnotationArgument {
   public final Name context;

   public ElementWrapper(Name context) {
      this.context = context;
   }
}
