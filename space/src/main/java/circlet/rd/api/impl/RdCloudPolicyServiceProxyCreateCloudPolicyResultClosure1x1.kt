/*
 * Parses the createCloudPolicy response: the JSON is taken as a value element and returned as a
 * string.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class RdCloudPolicyServiceProxyCreateCloudPolicyResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, context: CallContext): String = stringValue(json.asValue())
}
