/*
 * Declares an org-level feature marker annotation usable on classes and annotation classes.
 */
package circlet.features

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

import runtime.features.Feature

@Feature
@OrgFeature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class SpacePortIntegration
