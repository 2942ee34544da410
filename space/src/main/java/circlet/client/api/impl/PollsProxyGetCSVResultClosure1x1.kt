/*
 * Returns the JSON element's string value, read as a plain value, and ignores the call context,
 * just like PollsProxyCreatePollResultClosure1x1.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class PollsProxyGetCSVResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    override suspend fun invoke(__json: JsonElement, __context: CallContext): String? = __json.asValue().stringValue()
}
