package app.reflect3;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Annotation argument holding a plain value object, named by the Name it is given.
 */
public final class ValueElement extends ElementWrapper implements JavaAnnotationArgument {
   public final Object value;

   public ValueElement(Name context, Object value) {
      super(context);
      this.value = value;
   }
}
