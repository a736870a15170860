/*
 * Supplies Retrofit converters backed by one Moshi instance, with kind choosing the role. Kind 0
 * serves request and response bodies through Moshi adapters looked up with the JsonQualifier
 * annotations present. Kind 1 serves string conversion only for parameters carrying
 * JsonStringParam. For any other role the inherited Converter.Factory methods return null, so
 * Retrofit tries its next factory.
 */
package app.moshi

import app.annotation.JsonStringParam
import app.dispatch2.MultiTypeHandler
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedHashSet

class MoshiConverterFactory(
    private val moshi: Moshi,
    private val kind: Int,
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        if (kind != 0) {
            return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
        // Only parameter annotations feed the qualifier set; methodAnnotations are ignored.
        return MoshiRequestBodyConverter(moshi.adapter<Any>(type, qualifiersOf(parameterAnnotations), null))
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (kind != 0) {
            return super.responseBodyConverter(type, annotations, retrofit)
        }
        val adapter: JsonAdapter<Any> = moshi.adapter(type, qualifiersOf(annotations), null)
        return MoshiResponseBodyConverter(adapter)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? {
        if (kind != 1) {
            return super.stringConverter(type, annotations, retrofit)
        }
        val moshiAnnotations = mutableListOf<JsonStringParam>()
        for (annotation in annotations) {
            if (annotation is JsonStringParam) {
                moshiAnnotations.add(annotation)
            }
        }
        // The collected list is only checked for emptiness; returning null without JsonStringParam
        // lets Retrofit fall back to its other string converters.
        return if (moshiAnnotations.isNotEmpty()) MultiTypeHandler(moshi, type) as Converter<*, String> else null
    }

    companion object {
        @JvmStatic
        fun qualifiersOf(annotations: Array<out Annotation>): Set<Annotation> {
            var result: MutableSet<Annotation>? = null
            for (annotation in annotations) {
                if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
                    if (result == null) {
                        result = LinkedHashSet()
                    }
                    result.add(annotation)
                }
            }
            return if (result != null) Collections.unmodifiableSet(result) else Collections.emptySet()
        }
    }
}
