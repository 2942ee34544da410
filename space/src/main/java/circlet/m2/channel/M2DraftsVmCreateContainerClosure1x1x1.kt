/*
 * Waits, within the container's lifetime, for the draft arena to be non-null, then passes all of
 * its M2Draft records to applyServerUpdates, mapped to this one container.
 */
package circlet.m2.channel

import circlet.client.api.chat.M2Draft
import circlet.platform.client.records
import kotlinx.coroutines.CoroutineScope
import runtime.reactive.awaitNotNull

internal class M2DraftsVmCreateContainerClosure1x1x1(
    private val vm: M2DraftsVm,
    private val container: M2DraftContainer,
    private val contactKey: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val updateVm = vm.draftArena.awaitNotNull(container.lifetime)
        vm.applyServerUpdates(updateVm.records<M2Draft>().toList(), mapOf(contactKey to container))
    }
}
