/*
 * Parses a JSON element into a list of ExportToSlackJob as a suspend function that also takes a
 * call context.
 */
package circlet.client.api.impl

import circlet.client.api.ExportToSlackJob
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyExportsToSlackResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ExportToSlackJob> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<ExportToSlackJob> = json.parse_List_ExportToSlackJob(context)
}
