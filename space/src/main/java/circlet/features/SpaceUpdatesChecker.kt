/*
 * Declares a feature marker annotation, without the org-level tag, usable on classes and
 * annotation classes.
 */
package circlet.features

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

import runtime.features.Feature

@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class SpaceUpdatesChecker
