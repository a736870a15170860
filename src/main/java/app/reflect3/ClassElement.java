package app.reflect3;

import model.AnnotationArgument;
import naming.Name;

/**
 * An argument whose value is a class literal, stored as given.
 */
public final class ClassElement extends ElementWrapper implements AnnotationArgument {
   public final Class type;

   public ClassElement(Name context, Class type) {
      super(context);
      this.type = type;
   }
}
