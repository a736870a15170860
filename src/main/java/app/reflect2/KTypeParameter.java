/*
 * Kotlin classifier for a type parameter, giving its name, list of upper bounds and KVariance.
 */
package app.reflect2;

import java.util.List;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KVariance;

public interface KTypeParameter extends KClassifier {

    String getName();

    List getUpperBounds();

    KVariance getVariance();
}
