package runtime.features

/**
 * Marks an annotation class as a feature flag of the product.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class Feature
