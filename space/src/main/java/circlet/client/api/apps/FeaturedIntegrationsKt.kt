/*
 * Extension properties classify featured integration types: whether a type allows multiple
 * installations, which category it belongs to, and the category's display name.
 */
@file:JvmName("FeaturedIntegrationsKt")

package circlet.client.api.apps

const val JenkinsPluginApiEndpoint = "/jb-space/process"


/**
 * False only for the two types named here; Unknown, for example, gives true.
 */
val FeaturedIntegrationType.canHaveMultipleInstallations get() = this != FeaturedIntegrationType.Jira && this != FeaturedIntegrationType.Slack

/**
 * The else branch catches only Unknown, which has no category and so yields null.
 */
val FeaturedIntegrationType.category get(): FeaturedIntegrationCategory? {
    return when(this) {
        FeaturedIntegrationType.Jira, FeaturedIntegrationType.YouTrack -> FeaturedIntegrationCategory.IssueTracking
        FeaturedIntegrationType.Jenkins, FeaturedIntegrationType.TeamCity -> FeaturedIntegrationCategory.CiCd
        FeaturedIntegrationType.Slack -> FeaturedIntegrationCategory.Notifications
        else -> null
    }
}

/**
 * This when is exhaustive without an else, so a new category will not compile until it is named
 * here.
 */
val FeaturedIntegrationCategory.displayName get() : String {
    return when (this) {
        FeaturedIntegrationCategory.CiCd -> "CI/CD"
        FeaturedIntegrationCategory.IssueTracking -> "Issue Tracking"
        FeaturedIntegrationCategory.Notifications -> "Notifications"
    }
}
