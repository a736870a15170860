package app.flow2;

import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class FlowConstants {
   public static final int DEFAULT_CONCURRENCY;

   static {
      // Fixed at 0; the property value read below never changes it.
      DEFAULT_CONCURRENCY = 0;
      // The property is read for its range check only; its value is not stored
      SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
   }
}
