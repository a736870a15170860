package app.reflect2;

import java.util.List;

/**
 * Classifier standing for a type parameter, with name, bounds and variance.
 */
public interface KTypeParameter extends KClassifier {

    String getName();

    List getUpperBounds();

    KVariance getVariance();
}
