/*
 * Converts a call's JSON result into a list of ES_AppMetadata references by passing the element
 * and call context to parse_List_Ref_ES_AppMetadata and returning its result as is.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_AppMetadata
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ApplicationsProxyGetAppsWithConnectionProblemsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<ES_AppMetadata>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<ES_AppMetadata>> =
        parse_List_Ref_ES_AppMetadata(json, context)
}
