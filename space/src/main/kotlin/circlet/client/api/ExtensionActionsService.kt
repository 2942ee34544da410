package circlet.client.api

import circlet.platform.api.Api

/**
 * The actions extensions add to branches and code reviews.
 */
interface ExtensionActionsService : Api {
    /**
     * Branch actions need the repository and branch; review actions need only the review id.
     */
    suspend fun getAvailableBranchActions(project: ProjectKey, repository: String, branch: String): List<ExtensionActionDefinition>
    suspend fun getReviewCustomActions(project: ProjectKey, reviewId: String): List<ExtensionActionDefinition>
    suspend fun runAction(project: ProjectKey, action: ExtensionActionRequest): ExtensionActionResult
}
