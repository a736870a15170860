// Joins java.lang.annotation.Annotation: a field descriptor's property (firebase-encoders FieldDescriptor).
package registry

typealias ClassEntry = Annotation
