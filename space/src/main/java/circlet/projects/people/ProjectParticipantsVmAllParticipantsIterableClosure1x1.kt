/*
 * Turns each batch request into a call to the view model's team-participant batch loader. The
 * matcher, optional tag and custom roles are fixed at construction.
 */
package circlet.projects.people

import circlet.client.api.RoleDTO
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher

internal class ProjectParticipantsVmAllParticipantsIterableClosure1x1(
    private val vm: ProjectParticipantsVm,
    private val matcher: PatternMatcher,
    private val tag: ProjectParticipantTag?,
    private val customRoles: List<RoleDTO>
) : suspend (BatchInfo) -> Batch<ExistingProjectParticipant> {
    /**
     * Only the given batch info changes from call to call, so it alone decides which page comes
     * back.
     */
    override suspend fun invoke(batch: BatchInfo): Batch<ExistingProjectParticipant> =
        vm.getAllParticipantTeamsBatch(batch, matcher, tag, customRoles)
}
