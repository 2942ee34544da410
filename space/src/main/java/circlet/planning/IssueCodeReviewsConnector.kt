/*
 * Declares how planning code reaches code review data without depending on it directly:
 * implementations are built by factories registered under an extension point, then answer suspend
 * queries for review links per issue and for the status sets of Space and external tracker
 * projects.
 */
package circlet.planning

import circlet.client.api.ExternalIssueId
import circlet.client.api.GenericIssueId
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.workspaces.ApiVersionsVm

/**
 * Provides external connection between planning and code review source modules
 */
interface IssueCodeReviewsConnector {
    companion object {
        /**
         * Each factory builds a connector from a client and API versions.
         */
        val EP: ExtensionPoint<(KCircletClient, ApiVersionsVm) -> IssueCodeReviewsConnector> by ExtensionsContainer.createEP("Planning.IssueCodeReviewsProvider")
    }

    /**
     * Groups review link lists by issue origin, keying Space issues by String and external issues
     * by ExternalIssueId.
     */
    data class LinkedCodeReviewsInfo(
        val forSpaceIssues: Map<String, List<String>>,
        val forExternalIssues: Map<ExternalIssueId, List<String>>
    )

    suspend fun loadLinkedCodeReviewsForIssues(projectId: String, issueIds: List<GenericIssueId>): Map<GenericIssueId, List<String>>
    suspend fun loadAllStatusesForSpaceIssues(projectId: ProjectIdentifier): List<IssueStatus>
    /**
     * Takes a list of external tracker project ids and returns status lists keyed by String.
     */
    suspend fun loadAllStatusesForExternalIssues(externalIssueTrackerProjectIds: List<String>): Map<String, List<IssueStatus>>
}
