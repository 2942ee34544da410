package runtime.features

import kotlin.reflect.KClass

/**
 * A feature that is on exactly where none of the given features is on.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class DisjunctiveTo(val features: Array<KClass<*>>)
