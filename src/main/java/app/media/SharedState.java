package app.media;

import gb.t_2;

/**
 * Static counter and value shared by all DataViewModel instances.
 */
public abstract class SharedState {
        public static int refCount = 0;
        public static Object sharedValue = t_2.o;
}
