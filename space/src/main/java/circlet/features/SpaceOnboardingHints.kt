/*
 * Declares a marker annotation, tagged as an org-level feature implied from Space, usable on
 * classes and annotation classes.
 */
package circlet.features

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

import runtime.features.Feature
import runtime.features.ImpliedFrom

@Feature
@OrgFeature
@ImpliedFrom(Space::class)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class SpaceOnboardingHints
