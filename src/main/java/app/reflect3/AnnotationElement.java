package app.reflect3;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.lang.annotation.Annotation;

/**
 * Annotation argument whose value is itself an annotation, named by the Name it is given.
 */
public final class AnnotationElement extends ElementWrapper implements JavaAnnotationArgument {
   public final Annotation annotation;

   public AnnotationElement(Name context, Annotation annotation) {
      super(context);
      this.annotation = annotation;
   }
}
