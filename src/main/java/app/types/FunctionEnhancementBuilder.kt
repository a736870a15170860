package app.types

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo

/**
 * The enhancement of one Java method being described: its parameter types and return type (JVM
 * names such as "java/lang/String" or primitive codes such as "I"), each with optional enhancement
 * info.
 */
class FunctionEnhancementBuilder(
    @JvmField val owner: Any?,
    @JvmField val functionName: String,
    @JvmField val extraInfo: String?,
) {
    /**
     * Kept in declaration order, since every parameter() call appends one entry.
     */
    @JvmField
    val parameters = ArrayList<Pair<String, TypeEnhancementInfo?>>()

    /**
     * This is "V" (void) until returns() is called. A later call replaces the earlier one.
     */
    @JvmField
    var returnType: Pair<String, TypeEnhancementInfo?> = Pair("V", null)

    fun parameter(type: String, info: TypeEnhancementInfo? = null) {
        parameters.add(Pair(type, info))
    }

    fun returns(type: String, info: TypeEnhancementInfo? = null) {
        returnType = Pair(type, info)
    }
}
