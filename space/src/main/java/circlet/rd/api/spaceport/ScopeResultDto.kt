/*
 * Describes a resolved scope on the result side: either a list of project references or the whole
 * organization. The sealed hierarchy lets a when cover both cases without an else branch.
 */
package circlet.rd.api.spaceport

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

sealed class ScopeResultDto {
    data class ProjectScope(
        public val projects: List<Ref<PR_Project>>
    ) : ScopeResultDto() {
        override fun toString(): String = "ProjectScope(projects=$projects)"

        override fun hashCode(): Int {
            var result = 0
            // The list's hash is built from its elements in order, which keeps it consistent with
            // the order-sensitive equals below.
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

            if (projects != other.projects) {
                return false
            }
            return true
        }
    }


    data object OrganizationScope : ScopeResultDto() {
        override fun toString(): String = "OrganizationScope"
    }
}
