package circlet.chats

import circlet.m2.contacts2.ContactState
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.Lifetime
import runtime.routing.Location

/**
 * Shows the contact state [state] in the panel of [vm]: a contact that is a page of the application is routed there,
 * any other opens its channel (for as long as [viewLifetime] lasts) and becomes the last opened contact.
 */
internal class CurrentChannelVMClosure2x2(
    private val state: ContactState,
    private val vm: CurrentChannelVM,
    private val externalLocation: Location?,
    private val viewLifetime: Lifetime
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (externalLocation != null) {
            vm.maybeHandleRouting(state, externalLocation)
            vm.almostCurrentChannel.value = ExternalDescriptorChannel(externalLocation)
            return
        }
        val channel = vm.updateChannel(viewLifetime, state)
        // The view may have closed while the channel was being made. Publishing it then would show
        // a channel whose lifetime has already ended.
        if (viewLifetime.isTerminated) return
        vm.almostCurrentChannel.value = channel
        // An unresolved contact leaves the last opened contact as it was.
        state.result.asNullable?.let { vm.lastOpenedContact.value = it }
    }
}
