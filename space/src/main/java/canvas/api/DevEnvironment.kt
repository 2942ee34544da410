/*
 * Describes one dev environment, including its state, repository states, IDE version details and
 * optional SSH connection.
 */
package canvas.api

import circlet.platform.api.KotlinXDateTime

data class DevEnvironment(
    val id: String,
    val templateId: String?,
    val name: String,
    val ideTypeId: String,
    val state: DevEnvironmentState,
    @Deprecated("There are multiple repositories now, use vcsStates", ReplaceWith("vcsStates"))
    val vcsState: DevEnvironmentVcsState,
    val vcsStates: List<DevEnvironmentVcsState>? = null,
    val created: KotlinXDateTime,
    val warmupId: String?,
    val ideVersionDetails: IdeVersion,
    val sshConnection: DevEnvironmentSshConnection?,
    val ownerId: String?,
)
