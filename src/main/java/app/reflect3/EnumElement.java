package app.reflect3;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Annotation argument holding an enum constant, named by the Name it is given.
 */
public final class EnumElement extends ElementWrapper implements JavaAnnotationArgument {
   public final Enum constant;

   public EnumElement(Name context, Enum constant) {
      super(context);
      this.constant = constant;
   }
}
