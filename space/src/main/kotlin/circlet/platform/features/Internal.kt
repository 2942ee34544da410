package circlet.platform.features

import runtime.features.Feature

/**
 * The feature of the service's own (internal) organization; features implied from it come with it.
 */
@Feature
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class Internal
