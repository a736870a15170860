/*
 * Describes a type by its list of type arguments and its Kotlin classifier, along with its
 * annotations.
 */
package app.reflect2;

import java.util.List;
import kotlin.reflect.KClassifier;

public interface KType extends KAnnotated {

	List getArguments();

	KClassifier getClassifier();
}
