package app.reflect3;

import collections.EmptyList;
import model.TypedElement;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Typed element wrapping a raw Class: its reflect type is that class, and its annotations are
 * always the shared EmptyList.
 */
public final class TypeToken extends BaseType implements TypedElement {
   public final Class rawType;

   public TypeToken(Class rawType) {
      this.rawType = rawType;
   }

   @Override
   public final Type getReflectType() {
      return this.rawType;
   }

   @Override
   public final Collection getAnnotations() {
      return EmptyList.INSTANCE;
   }
}
