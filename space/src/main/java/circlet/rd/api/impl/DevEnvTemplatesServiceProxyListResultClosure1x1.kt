/*
 * Converts the JSON response of the list call into a Batch of Template values by passing it, with
 * the call context, to parse_Batch_Template.
 */
package circlet.rd.api.impl

import canvas.api.Template
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class DevEnvTemplatesServiceProxyListResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Template> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Batch<Template> =
        parse_Batch_Template(json, context)
}
