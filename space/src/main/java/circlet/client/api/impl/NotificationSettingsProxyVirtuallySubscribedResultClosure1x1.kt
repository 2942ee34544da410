/*
 * Turns a JSON call result into a Boolean by reading the element as a plain value and taking its
 * boolean.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class NotificationSettingsProxyVirtuallySubscribedResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(it : JsonElement, __callContext : CallContext) : Boolean {
        return it.asValue().boolValue()
    }
}
