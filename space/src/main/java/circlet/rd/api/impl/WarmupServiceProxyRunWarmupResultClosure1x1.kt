/*
 * Decodes the runWarmup reply as a single JSON primitive and returns its string value, ignoring
 * the call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class WarmupServiceProxyRunWarmupResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): String = json.asValue().stringValue()
}
