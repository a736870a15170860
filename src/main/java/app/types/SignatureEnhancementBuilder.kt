package app.types

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo

/**
 * Collects the nullability enhancements of Java methods, keyed by "class.method(descriptor)".
 */
class SignatureEnhancementBuilder {
    /**
     * Insertion order is kept. Putting the same key again replaces its earlier entry.
     */
    @JvmField
    val signatures = LinkedHashMap<String, PredefinedFunctionEnhancementInfo>()
}
