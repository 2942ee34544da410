/*
 * Feature marker annotation applicable to classes and annotation classes.
 */
package circlet.platform.features

import kotlin.annotation.AnnotationTarget
import runtime.features.Feature

@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class TestEmailVerification()
