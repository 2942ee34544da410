/*
 * Serializable content details for an M2 item reporting a warmup execution: its id, IDE type,
 * repository, optional branch, project, configuration name and execution status. The type is
 * tagged with the warmup notifications flag of RdWorkspaceService.
 */
package circlet.rd.api.spaceport

import circlet.client.api.M2ItemContentDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.IdeType
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.warmup.WarmupExecutionStatus

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(RdWorkspaceService.Flags.WarmupNotifications::class)
data class RdWarmupM2ItemContentDetails(
    val warmupExecId: String,
    val ideType: IdeType,
    val repoName: String,
    val branch: String?,
    val projectKey: ProjectKey,
    val configurationName: String,
    val status: WarmupExecutionStatus,
) : M2ItemContentDetails {

    /**
     * Each of the six capability checks returns false, so an item with these details cannot start
     * a thread or be reacted to, link-copied, quoted, replied to or pinned.
     */
    override fun canStartThread(): Boolean = false

    override fun canAddReaction(): Boolean = false

    override fun canCopyLink(): Boolean = false

    override fun canQuote(): Boolean = false

    override fun canReply(): Boolean = false

    override fun canPin(): Boolean = false
}
