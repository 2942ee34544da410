/*
 * Feature marker annotation for classes and annotation classes, declared as implied from Internal.
 */
package circlet.platform.features

import kotlin.annotation.AnnotationTarget
import runtime.features.Feature
import runtime.features.ImpliedFrom

@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@ImpliedFrom(Internal::class)
annotation class EditFeatureFlagsInUI()
