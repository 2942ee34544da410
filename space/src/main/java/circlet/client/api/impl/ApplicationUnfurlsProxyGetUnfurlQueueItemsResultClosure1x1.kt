/*
 * A suspend function object that turns a JSON element into queue items, usable wherever that
 * function type is accepted.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the JSON result of getUnfurlQueueItems.
internal class ApplicationUnfurlsProxyGetUnfurlQueueItemsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ApplicationUnfurlQueueItem> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ApplicationUnfurlQueueItem> {
        // The context is forwarded as is, for the parser to use.
        return parse_List_ApplicationUnfurlQueueItem(json, context)
    }
}
