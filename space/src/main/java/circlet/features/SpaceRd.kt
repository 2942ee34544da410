package circlet.features

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

import runtime.features.Feature

/** Please do not add new usages of this annotation, create a dedicated feature instead */
@Deprecated("Please do not add new usages of this annotation, create a dedicated feature instead")
@Rd
@Feature
@OrgFeature
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class SpaceRd
