package app.reflect3;

import model.AnnotationArgument;
import naming.Name;

/**
 * An argument holding any other value, stored as given.
 */
public final class ValueElement extends ElementWrapper implements AnnotationArgument {
   public final Object value;

   public ValueElement(Name context, Object value) {
      super(context);
      this.value = value;
   }
}
