/*
 * Represents a selectable filter over project people. Each variant supplies the API role input
 * used for querying, along with a count, a display title and a tag. Administrators uses the fixed
 * administrator input, while CustomRole carries a role id and a role name.
 */
package circlet.projects.people

import circlet.client.api.ProjectAdministratorRoleIn
import circlet.client.api.ProjectCustomRoleIn
import circlet.client.api.ProjectRoleIn

interface ProjectPeopleFilter {

    fun toFilterIn(): ProjectRoleIn

    val total: Int

    val title: String

    val tag: ProjectParticipantTag

    class Administrators(override val total: Int) : ProjectPeopleFilter {
        override fun toFilterIn(): ProjectRoleIn {
            return ProjectAdministratorRoleIn
        }

        override val title: String
            get() = "Administrators"

        override val tag: ProjectParticipantTag
            get() = ProjectParticipantTag.Administrator
    }

    /**
     * The role id feeds both the API input and the tag, and roleName is used as the title.
     */
    class CustomRole(val roleId: String, val roleName: String, override val total: Int) :
        ProjectPeopleFilter {
        override fun toFilterIn(): ProjectRoleIn {
            return ProjectCustomRoleIn(roleId)
        }

        override val title: String
            get() = roleName

        override val tag: ProjectParticipantTag
            get() = ProjectParticipantTag.CustomRole(roleId, roleName)
    }
}
