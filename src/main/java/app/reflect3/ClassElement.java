package app.reflect3;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Annotation argument holding a Class value, named by the Name it is given.
 */
public final class ClassElement extends ElementWrapper implements JavaAnnotationArgument {
   public final Class type;

   public ClassElement(Name context, Class type) {
      super(context);
      this.type = type;
   }
}
