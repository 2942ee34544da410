/*
 * Replaces the stored starred team members with each received list, turned into a set so
 * duplicates drop out.
 */
package circlet.star

internal class StarVmClosure2x2(private val starVm: StarVm) : suspend (List<String>) -> Unit {
    override suspend fun invoke(starredTeamMembersModel: List<String>) {
        starVm.starredTeamMembers.value = starredTeamMembersModel.toSet()
    }
}
