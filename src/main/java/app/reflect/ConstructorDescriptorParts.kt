package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor

/** Whether this is the class's primary constructor (the mangled name that findPrimaryConstructor calls). */
fun ConstructorDescriptor.x(): Boolean = isPrimary
