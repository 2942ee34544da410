package circlet.projects.people

import circlet.client.api.ProjectAdministratorRoleIn
import circlet.client.api.ProjectCustomRoleIn
import circlet.client.api.ProjectRoleIn

/**
 * A role a participant holds in a project: administrator or one of the project's custom roles.
 */
sealed class ProjectParticipantTag {
    abstract fun toRoleIn(): ProjectRoleIn

    object Administrator : ProjectParticipantTag() {
        /**
         * The administrator role has no id, so there is one shared object.
         */
        override fun toRoleIn(): ProjectRoleIn = ProjectAdministratorRoleIn
    }

    data class CustomRole(val roleId: String, val roleName: String) : ProjectParticipantTag() {
        /**
         * Only the id is sent to the service; the name is shown in the list. Equality takes both
         * into account.
         */
        override fun toRoleIn(): ProjectRoleIn = ProjectCustomRoleIn(roleId)
    }
}
