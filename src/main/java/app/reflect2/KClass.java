/*
 * Describes a class by its members, qualified and simple names, supertypes and type parameters. It
 * adds an isInstance check, an isValue flag and Kotlin's KClassifier and KDeclarationContainer
 * roles.
 */
package app.reflect2;

import java.util.Collection;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;
import java.util.List;

public interface KClass extends KDeclarationContainer, KAnnotated, KClassifier {

    Collection getMembers();

    String getQualifiedName();

    String getSimpleName();

    List getSupertypes();

    List getTypeParameters();

    boolean isInstance( Object value );

    boolean isValue();
}
