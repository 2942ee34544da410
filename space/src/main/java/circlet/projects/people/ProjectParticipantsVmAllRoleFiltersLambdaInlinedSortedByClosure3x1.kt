/*
 * Orders values by RoleDTO name through compareValues, which puts null names first. Both values
 * must be RoleDTO.
 */
package circlet.projects.people

import circlet.client.api.RoleDTO
import kotlin.comparisons.compareValues

public class ProjectParticipantsVmAllRoleFiltersLambdaInlinedSortedByClosure3x1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as RoleDTO).name, (b as RoleDTO).name)
}
