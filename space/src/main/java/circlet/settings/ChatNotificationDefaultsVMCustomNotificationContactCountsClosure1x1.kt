/*
 * Fetches per-group custom notification contact counts from the M2 API, writes each count into the
 * view model's matching contact set, and returns the whole map.
 */
package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.impl.m2

class ChatNotificationDefaultsVMCustomNotificationContactCountsClosure1x1(
    private val vm: ChatNotificationDefaultsVM
) : suspend () -> Map<String, Int> {
    override suspend fun invoke(): Map<String, Int> {
        val client = vm.workspace.client
        val customNotificationContactCounts = M2Ex(client.api.m2()).customNotificationContactCounts()

        // Keyed by groupId; if a group appears twice, associate keeps the later entry.
        val customNotificationContactCountsMap = customNotificationContactCounts.associate { it.groupId to it.customNotificationContactCount }
        vm.customNotificationContacts.forEach { (groupId, contactSet) ->
            customNotificationContactCountsMap[groupId]?.let {
                contactSet.customNotificationContactCount.value = it
            }
        }

        return customNotificationContactCountsMap
    }
}
