package circlet.features

/**
 * Marks an annotation class as a feature of an organization.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class OrgFeature
