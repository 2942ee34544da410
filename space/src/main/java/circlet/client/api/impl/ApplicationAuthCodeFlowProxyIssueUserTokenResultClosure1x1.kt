/*
 * Reads a JSON response as a plain String: invoke converts the element with asValue and returns
 * its string content, and never uses the CallContext.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

class ApplicationAuthCodeFlowProxyIssueUserTokenResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> kotlin.String {
    override suspend fun invoke(json: JsonElement, context: CallContext): String {
        val value = json.asValue()
        return value.stringValue()
    }
}
