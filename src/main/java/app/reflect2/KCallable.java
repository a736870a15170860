/*
 * Describes a callable member by its name, parameters, return type, type parameters, visibility
 * and abstract, final and open flags. It can be invoked positionally through call or by a
 * parameter map through callBy, which declares four checked exceptions.
 */
package app.reflect2;

import kotlin.reflect.KVisibility;

import app.billing.BillingStatusException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface KCallable extends KAnnotated {
    Object call( Object... objArr );

    Object callBy( Map map ) throws BillingStatusException, CloneNotSupportedException, InstantiationException, InvocationTargetException;

    String getName();

    List getParameters();

    KType getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
