// Joins kotlin-reflect's ConstructorDescriptor (the descriptor behind a constructor's KFunction).
package Jb

typealias j_2 = kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
