/*
 * Reads the JSON response as a single value and returns it as a Boolean. The call context is
 * accepted but not read.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

@Suppress("ClassName")
internal class UnfurlsProxyCheckBlockedResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend operator fun invoke(json : JsonElement, callContext : CallContext) : Boolean =
        json.asValue().boolValue()
}
