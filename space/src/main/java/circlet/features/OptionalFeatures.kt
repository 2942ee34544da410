/*
 * Marker annotation that may also go on functions, meta-annotated with Feature and OrgFeature.
 */
package circlet.features

import runtime.features.Feature

@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Feature
@OrgFeature
annotation class OptionalFeatures
