/*
 * Feature marker annotation for classes and annotation classes, itself carrying
 * TestEmailVerification.
 */
package circlet.platform.features

import kotlin.annotation.AnnotationTarget
import runtime.features.Feature

@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@TestEmailVerification
annotation class TestingMode()
