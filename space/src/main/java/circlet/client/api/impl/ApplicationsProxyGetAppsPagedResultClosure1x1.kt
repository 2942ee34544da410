/*
 * Builds a Batch of Ref<ES_App> from a JSON element by delegating to parse_Batch_Ref_ES_App, which
 * receives the element and call context unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ApplicationsProxyGetAppsPagedResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<ES_App>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<ES_App>> {
        return parse_Batch_Ref_ES_App(json, context)
    }
}
