/*
 * Parses the JSON result of a send-request call into an IdeResponseBody, using the context the
 * caller passes in.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeResponseBody
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class IdeServiceProxySendRequestResultClosure1x1 : suspend (JsonElement, CallContext) -> IdeResponseBody {
    override suspend fun invoke(json: JsonElement, context: CallContext): IdeResponseBody =
        json.parse_IdeResponseBody(context)
}
