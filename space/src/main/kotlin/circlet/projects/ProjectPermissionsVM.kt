package circlet.projects

import circlet.client.api.PR_Project
import circlet.common.permissions.ProjectRight
import circlet.platform.api.Ref

/**
 * A project and the check of the user's rights in it.
 */
interface ProjectPermissionsVM {
    val project: Ref<PR_Project>

    /**
     * True when the user holds right in this project.
     */
    fun hasPermission(right: ProjectRight): Boolean
}
