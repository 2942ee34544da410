/*
 * Marker annotation for classes and annotation classes, meta-annotated with Feature and
 * OrgFeature.
 */
package circlet.features

import runtime.features.Feature

@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Feature
@OrgFeature
annotation class ChatChannels
