/*
 * Converts the JSON response of the createTemplate call into its String result by reading the
 * element as a plain string value.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class DevEnvTemplatesServiceProxyCreateTemplateResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, context: CallContext) : String = json.asValue().stringValue()
}
