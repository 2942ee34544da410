/*
 * Permission context that names one project; it is serializable and marked as a variable HTTP API
 * identifier.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Var
@ApiSerializable
data class ProjectPermissionContextIdentifier(val project: ProjectIdentifier) : PermissionContextIdentifier() {
    /**
     * Renders as "Project: " followed by the project's own string form.
     */
    override fun toString(): String = "Project: $project"
}
