package circlet.permissions

import circlet.client.api.GlobalPermissionContext
import circlet.client.api.PermissionContextApi
import circlet.client.api.PrivateProjectPermissionContext
import circlet.client.api.ProjectPermissionContext
import circlet.workspaces.Workspace

/**
 * How a permission context is named in the titles of its rights: by its kind, capitalized, as in
 * "Permissions in the Project".
 */
class PermissionContextPresentation(val kindNameCaps: String)

/**
 * The global context is the organization's; a project's, private or not, is the project's.
 */
@Suppress("UNUSED_PARAMETER")
fun PermissionContextApi.presentation(workspace: Workspace): PermissionContextPresentation =
    when (this) {
        is GlobalPermissionContext -> PermissionContextPresentation("Organization")
        is ProjectPermissionContext, is PrivateProjectPermissionContext -> PermissionContextPresentation("Project")
        else -> PermissionContextPresentation(this::class.simpleName.orEmpty().removeSuffix("PermissionContext"))
    }
