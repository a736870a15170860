/*
 * Static counter and shared value, starting at 0 and an empty list, that DataViewModel updates.
 */
package app.media;

import kotlin.collections.EmptyList;

public abstract class SharedState {
        public static int refCount = 0;
        public static Object sharedValue = EmptyList.INSTANCE;
}
