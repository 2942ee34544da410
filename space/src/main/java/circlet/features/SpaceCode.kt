/*
 * Deprecated marker that, like Space, only annotates annotation classes, and carries a shorter
 * list of features that includes SpaceCodeUpdatesChecker in place of SpaceUpdatesChecker.
 */
package circlet.features

import runtime.features.Feature

@Deprecated(message = "Please do not add new usages of this annotation, create a dedicated feature instead")
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Feature
@OrgFeature
@Ai
@SpaceCodeUpdatesChecker
@ExternalIssues
@ExternalUsers
@Code
@CodeReview
@ChatChannels
@FeatureFlags
@PlanningCodeIntegration
@SpacePortIntegration
@PushNotifications
@FusMetrics
@SpaceDatabase
annotation class SpaceCode
