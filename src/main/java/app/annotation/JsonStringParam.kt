package app.annotation

/**
 * Marks a Retrofit parameter (query, path, field or part) whose value is sent as its JSON text:
 * MoshiConverterFactory kind 1 converts only parameters that carry it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class JsonStringParam
