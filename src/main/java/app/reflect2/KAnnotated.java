/*
 * Declares one accessor that returns a raw List of the element's annotations.
 */
package app.reflect2;

import java.util.List;

public interface KAnnotated {

    List getAnnotations();
}
