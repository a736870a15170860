package app.reflect3;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Base for annotation arguments; each subclass adds one value beside context.
 */
public abstract class ElementWrapper implements JavaAnnotationArgument {
   public final Name context;

   public ElementWrapper(Name context) {
      this.context = context;
   }

   /**
    * The argument's name is the context it was created with.
    */
   @Override
   public Name getName() {
      return this.context;
   }
}
