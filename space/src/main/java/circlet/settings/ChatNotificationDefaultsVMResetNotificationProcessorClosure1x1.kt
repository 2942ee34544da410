/*
 * Sends one reset request to the M2 API for a batch of contacts, passing only the second element
 * of each pair.
 */
package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.impl.m2

class ChatNotificationDefaultsVMResetNotificationProcessorClosure1x1(
    private val vm: ChatNotificationDefaultsVM,
    private val batch: List<Pair<String, String>>
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(removeCustomContacts: Boolean) {
        val client = vm.workspace.client
        M2Ex(client.api.m2()).resetContactNotificationSettings(batch.map { it.second })
    }
}
