/*
 * Reads a call's JSON result as a Boolean by taking the element as a plain value and returning its
 * boolean.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class ApplicationsProxyHaveAnyAppsResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean =
        json.asValue().boolValue()
}
