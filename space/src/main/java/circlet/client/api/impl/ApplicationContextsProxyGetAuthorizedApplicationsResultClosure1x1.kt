/*
 * Exposes parse_List_Ref_ES_App as a suspend function value: invoke forwards the JSON element and
 * CallContext and returns the resulting list of Ref<ES_App> without further processing.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

class ApplicationContextsProxyGetAuthorizedApplicationsResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> kotlin.collections.List<circlet.platform.api.Ref<circlet.client.api.apps.ES_App>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<ES_App>> = parse_List_Ref_ES_App(json, context)
}
