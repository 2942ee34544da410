package platform.common

import kotlin.reflect.KClass

/**
 * The field or call exists only with the API flag [cls].
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ApiFlagAnnotation(val cls: KClass<out ApiFlag>)
