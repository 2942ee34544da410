/*
 * Keeps the view model's custom group order in step with the stored group-order record.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.propertyFetch
import runtime.reactive.mapTo

suspend fun ContactGroupsVm.syncGroupCustomOrder() {
    val reference = Ref<ChatContactsGroupOrderRecord>("", groupOrderArenaId, client.arena as RefResolver)
    val groupOrderProperty = reference.propertyFetch()
    // Maps each fetched record to its order list and feeds that list into groupCustomOrder.
    mapTo(groupOrderProperty, groupCustomOrder, ChatContactsGroupOrderRecord::order)
}
