/*
 * Holds a method's owner class, name, parameter and return types, and joins them into one
 * descriptor string.
 */
package jvm.signature

import kotlin.reflect.jvm.internal.impl.name.Name

internal data class NameAndSignature(val classInternalName: String, val name: Name, val parameters: String, val returnType: String) {
    val descriptor = classInternalName + "." + (name.toString() + "(" + parameters + ")" + returnType)
}
