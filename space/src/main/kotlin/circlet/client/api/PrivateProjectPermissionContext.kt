package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The permission context of a private project: named by its project as [ProjectPermissionContext] is.
 */
@ApiSerializable
class PrivateProjectPermissionContext(val project: Ref<PR_Project>) : PermissionContextApi() {
    /**
     * Built from the project's id on each read, so it always matches project.
     */
    override val identifier: PermissionContextIdentifier
        get() = ProjectPermissionContextIdentifier(ProjectIdentifier.Id(project.id))
}
