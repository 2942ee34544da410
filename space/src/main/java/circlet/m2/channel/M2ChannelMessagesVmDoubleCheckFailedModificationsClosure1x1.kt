/*
 * Rechecks queued modifications that failed to send: m2.checkDelivered reports, per client id,
 * whether it arrived. Delivered new messages, and any other non-edit modification whose temporary
 * client id was not delivered, are removed from the failed list. Remaining failed modifications
 * other than new messages are re-applied, and delivered messages still marked failedToSend are
 * cleared by an optimistic update.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage

internal class M2ChannelMessagesVmDoubleCheckFailedModificationsClosure1x1(
    private val vm: M2ChannelMessagesVm
) : suspend () -> Unit {

    override suspend fun invoke() {
        val failed = vm.queue.failedModifications.value
        if (failed.isEmpty()) {
            return
        }
        // Insertion order matters: delivery flags are matched to ids by index
        val currentFailedIds: Set<String> = failed.mapTo(LinkedHashSet()) { it.clientId() }
        val response = arrayListOf<Boolean>()
        // Delivery is checked in batches of 30 ids
        currentFailedIds.chunked(30).forEach {
            // Assumes one flag per id, in order; 65 ids make calls of 30, 30 and 5.
            response.addAll(vm.m2.checkDelivered(it)!!)
        }
        val actuallyDelivered = currentFailedIds.filterIndexed { index, _ -> response[index] }
        val deliveredNewMessages =
            failed.filter { it is NewMessage && actuallyDelivered.contains(it.temporaryId) }
        val unrecoverableModifications =
            failed.filter {
                it !is NewMessage && it !is EditMessage &&
                        isMessageTemporaryId(it.clientId()) && !actuallyDelivered.contains(it.clientId())
            }
        vm.queue.removeFailed(deliveredNewMessages + unrecoverableModifications)
        // Reads the queue again after removal, so only still-failed modifications are re-applied.
        vm.queue.failedModifications.value.filter { it !is NewMessage }.forEach { vm.applyModification(it) }
        deliveredNewMessages.forEach { modification: ChatModification ->
            val value = vm.messages.view.entries.firstOrNull { it.value.temporaryId == modification.clientId() }?.value
            if (value != null) {
                if (value.failedToSend)
                    vm.applyOptimisticUpdate(value.copy(failedToSend = false))
            }
        }
    }
}
