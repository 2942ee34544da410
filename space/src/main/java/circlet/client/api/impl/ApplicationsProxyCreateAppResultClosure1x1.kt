/*
 * Maps a JSON element to Ref<ES_App> through parse_Ref_ES_App, and an instance can be passed
 * wherever this suspend function type is expected.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ApplicationsProxyCreateAppResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<ES_App> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<ES_App> {
        return parse_Ref_ES_App(json, context)
    }
}
