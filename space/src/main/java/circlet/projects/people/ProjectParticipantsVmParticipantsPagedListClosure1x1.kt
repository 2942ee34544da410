/*
 * Creates a paged flux of existing participants that lives as long as the derived loading
 * lifetime. It is fed by the given batch iterable and uses the view model's client as the
 * connection status source. The view model handles load status, and the first page is requested
 * before the flux is returned.
 */
package circlet.projects.people

import circlet.platform.client.ConnectionStatusSource
import circlet.platform.client.pagedList
import runtime.reactive.BatchIterable
import runtime.reactive.ForbidLive
import runtime.reactive.LoadingHandler
import runtime.reactive.XTrackableLifetimedLoading
import runtime.x.XBasicFlux

internal class ProjectParticipantsVmParticipantsPagedListClosure1x1(
    private val derivedLoading: XTrackableLifetimedLoading,
    private val vm: ProjectParticipantsVm,
    private val membersListIteratorWithUpdates: BatchIterable<ExistingProjectParticipant>
) : suspend (ForbidLive) -> XBasicFlux<ExistingProjectParticipant> {
    override suspend fun invoke(forbidLive: ForbidLive): XBasicFlux<ExistingProjectParticipant> {
        return pagedList(
            derivedLoading.lifetime,
            vm.client as ConnectionStatusSource,
            membersListIteratorWithUpdates,
            loadStatusHandler = vm as LoadingHandler
        ).apply {
            // Calling more() once here starts fetching the first page straight away.
            more()
        }
    }
}
