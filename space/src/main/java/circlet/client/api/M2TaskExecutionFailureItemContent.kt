/*
 * Carries the fields of a task-execution failure notification item as a serializable data class
 * implementing M2ItemContentDetails, with no behaviour beyond storing them and finishDateTime kept
 * as a Long.
 */
package circlet.client.api

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.routing.Location

@Deprecated("We do not send new notifications of this type, kept for backward compatibility", ReplaceWith("JobExecutionNotificationItem"))
@ApiSerializable
data class M2TaskExecutionFailureItemContent(
    val taskExecutionId: String,
    val taskExecutionName: String,
    val repoName: String,
    val branchName: String,
    val commit: String,
    val shortCommitMessage: String,
    val project: ProjectKey,
    val finishDateTime: Long,
    val triggerInfo: String,
    val details: String
) : M2ItemContentDetails
