/*
 * Converts the JSON response of the getTemplate call into a Template by passing it, with the call
 * context, to parse_Template.
 */
package circlet.rd.api.impl

import canvas.api.Template
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DevEnvTemplatesServiceProxyGetTemplateResultClosure1x1 : suspend (JsonElement, CallContext) -> Template {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Template = parse_Template(json, context)
}
