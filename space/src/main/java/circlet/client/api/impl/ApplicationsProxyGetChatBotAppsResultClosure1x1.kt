/*
 * Converts a call's JSON result into a Batch of ES_App references by passing the element and call
 * context to parse_Batch_Ref_ES_App.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ApplicationsProxyGetChatBotAppsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<ES_App>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<ES_App>> =
        parse_Batch_Ref_ES_App(json, context)
}
