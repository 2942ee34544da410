package runtime.features

import kotlin.reflect.KClass

/**
 * A feature that is on wherever the given feature is on.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
annotation class ImpliedFrom(val feature: KClass<*>)
