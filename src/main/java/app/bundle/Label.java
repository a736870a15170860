/*
 * Annotation holding one string, retained at run time so it can be read by reflection.
 */
package app.bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Label {

	String value();
}
