/*
 * Serializable record identifying a workspace by project key, per-project number and name, with an
 * optional environment id that defaults to null.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdPersonalParameterUsage(
    val workspaceNumberInProject: Int,
    val workspaceName: String,
    val projectKey: ProjectKey,
    val environmentId: String? = null
)
