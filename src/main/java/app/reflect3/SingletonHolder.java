package app.reflect3;

import app.dispatch5.Converter;

/**
 * Static holder for one shared Converter and a single instance.
 */
public final class SingletonHolder {
   public static Converter converter;
   public static final SingletonHolder instance = new SingletonHolder();
}
