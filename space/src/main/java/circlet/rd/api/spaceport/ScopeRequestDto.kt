/*
 * Describes the scope of a request as either a list of project identifiers or the whole
 * organization. Because the class is sealed, a when over these two cases needs no else branch.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier

sealed class ScopeRequestDto {
    data class ProjectScope(
        public val projects: List<ProjectIdentifier>
    ) : ScopeRequestDto() {
        override fun toString(): String = "ProjectScope(projects=$projects)"

        override fun hashCode(): Int {
            var result = 0
            result = result * 31 + projects.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is ProjectScope) {
                return false
            }

            // List equality depends on order, so the same projects listed in a different order
            // make unequal scopes.
            if (projects != other.projects) {
                return false
            }
            return true
        }
    }


    data object OrganizationScope : ScopeRequestDto() {
        override fun toString(): String = "OrganizationScope"
    }
}
