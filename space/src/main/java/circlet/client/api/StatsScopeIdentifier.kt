/*
 * Identifies the scope that statistics cover: the whole organization, a single project or a single
 * profile. toString produces the identifier text, which is org for the organization, while the
 * variable cases put the project or profile text after a project: or profile: prefix.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class StatsScopeIdentifier {
    @HttpApiIdentifier.Const("org")
    object OrgStat : StatsScopeIdentifier() {
        override fun toString() = "org"
    }

    @HttpApiIdentifier.Var
    data class ProjectStat(val project: ProjectIdentifier) : StatsScopeIdentifier() {
        override fun toString(): String = "project:$project"
    }

    @HttpApiIdentifier.Var
    data class ProfileStat(val profile: ProfileIdentifier) : StatsScopeIdentifier() {
        override fun toString(): String = "profile:$profile"
    }
}
