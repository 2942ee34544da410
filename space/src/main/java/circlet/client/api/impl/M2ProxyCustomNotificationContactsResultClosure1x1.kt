/*
 * Parses a JSON element into a Batch of ChatCustomNotificationContact through a suspend function
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.ChatCustomNotificationContact
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyCustomNotificationContactsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ChatCustomNotificationContact> {

    /**
     * The wrapper adds no checks of its own and returns the parser's result directly.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ChatCustomNotificationContact> = json.parse_Batch_ChatCustomNotificationContact(context)
}
