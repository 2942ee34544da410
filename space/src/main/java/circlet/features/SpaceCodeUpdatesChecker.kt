/*
 * Marker annotation for classes and annotation classes, carrying Feature only, without OrgFeature.
 */
package circlet.features

import runtime.features.Feature

@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Feature
annotation class SpaceCodeUpdatesChecker
