/*
 * Marker annotation that may also go on functions, carrying Feature, OrgFeature and ChatChannels.
 */
package circlet.features

import runtime.features.Feature

@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Feature
@OrgFeature
@ChatChannels
annotation class Chats
