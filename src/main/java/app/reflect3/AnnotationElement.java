package app.reflect3;

import model.AnnotationArgument;
import naming.Name;

import java.lang.annotation.Annotation;

/**
 * An argument whose value is itself a nested annotation.
 */
public final class AnnotationElement extends ElementWrapper implements AnnotationArgument {
   public final Annotation annotation;

   public AnnotationElement(Name context, Annotation annotation) {
      super(context);
      this.annotation = annotation;
   }
}
