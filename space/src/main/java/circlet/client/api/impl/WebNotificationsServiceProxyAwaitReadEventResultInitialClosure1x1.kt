/*
 * Reads the initial JSON result of the await-read-event call as one Boolean value; the CallContext
 * argument fits the function type but is not read.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class WebNotificationsServiceProxyAwaitReadEventResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json : JsonElement, context : CallContext) : Boolean {
        return json.asValue().boolValue()
    }
}
