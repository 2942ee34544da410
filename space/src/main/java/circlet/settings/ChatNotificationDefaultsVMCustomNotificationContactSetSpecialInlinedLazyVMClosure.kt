/*
 * Lazily creates a reloadable property holding one group's custom notification contacts. Each load
 * asks the M2 API for all of that group's contacts, but only when the ChatGroupNotifications flag
 * is granted. It then resyncs the set's count and pending removals with the result.
 */
package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.M2
import circlet.client.api.impl.m2
import runtime.batch.batchAll
import runtime.markAsLazy
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.repeatableLoadingProperty

internal class ChatNotificationDefaultsVMCustomNotificationContactSetSpecialInlinedLazyVMClosure(
        private val vm: ChatNotificationDefaultsVM,
        private val set: ChatNotificationDefaultsVM.CustomNotificationContactSet
): () -> RepeatableLoadingProperty<List<ChatCustomNotificationContact>> {
    override fun invoke(): RepeatableLoadingProperty<List<ChatCustomNotificationContact>> = markAsLazy {
        vm.repeatableLoadingProperty {
            val customNotificationContacts =
                vm.workspace.apiVersionsVm.ifApiFlagGranted(M2.Flags.ChatGroupNotifications) {

                    val client = vm.workspace.client
                    val res = M2Ex(client.api.m2()).customNotificationContacts(batchAll, set.groupId)
                    res.data
                } ?: emptyList()

            set.customNotificationContactCount.value = customNotificationContacts.size
            // Cleared on every load, so removals marked against older data are dropped.
            set.removedContacts.value = emptySet()
            customNotificationContacts
        }
    }
}
