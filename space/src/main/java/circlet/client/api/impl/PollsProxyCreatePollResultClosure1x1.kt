/*
 * Converts a JSON result element to a nullable string by reading it as a plain value; the call
 * context goes unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class PollsProxyCreatePollResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    override suspend fun invoke(__json: JsonElement, __context: CallContext): String? = __json.asValue().stringValue()
}
