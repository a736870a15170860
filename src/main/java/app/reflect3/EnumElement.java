package app.reflect3;

import model.AnnotationArgument;
import naming.Name;

/**
 * An argument holding one enum constant, stored as given.
 */
public final class EnumElement extends ElementWrapper implements AnnotationArgument {
   public final Enum constant;

   public EnumElement(Name context, Enum constant) {
      super(context);
      this.constant = constant;
   }
}
