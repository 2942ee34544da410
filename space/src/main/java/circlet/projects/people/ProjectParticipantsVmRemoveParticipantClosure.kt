/*
 * Suspend action that removes an existing participant through the receiver's client and project,
 * then increments updateFilters.
 */
package circlet.projects.people

internal class ProjectParticipantsVmRemoveParticipantClosure(
    private val participant: ProjectParticipantVm,
    private val receiver: ProjectParticipantsVm
) : suspend () -> Unit {
    override suspend fun invoke() {
        (participant as ExistingProjectParticipant).remove(receiver.client, receiver.project)
        receiver.updateFilters.value++
    }
}
