/*
 * Deprecated marker that may only annotate other annotation classes, such as DefaultProduct, and
 * carries Feature, OrgFeature and a long list of feature annotations. Rd and
 * SpaceCodeUpdatesChecker are not in that list. Because of the Deprecated message, the compiler
 * warns at every new use.
 */
package circlet.features

import runtime.features.Feature

@Deprecated(message = "Please do not add new usages of this annotation, create a dedicated feature instead")
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Feature
@OrgFeature
@Ai
@Automation
@Blogs
@Calendar
@Documents
@ExternalIssues
@ExternalUsers
@Guests
@Hosting
@Locations
@Packages
@Positions
@PushNotifications
@CustomFields
@ChatChannels
@Chats
@Code
@CodeReview
@Deployments
@TeamDirectory
@Planning
@TodoLists
@ProjectFeatures
@DemoProject
@PlanningCodeIntegration
@SpacePortIntegration
@VaultConnections
@SpaceOnboardingHints
@SpaceUpdatesChecker
@Tables
@ProjectResponsibilities
@OptionalFeatures
@ProjectSidebarPins
@FeatureFlags
@FusMetrics
@SpaceDatabase
annotation class Space
