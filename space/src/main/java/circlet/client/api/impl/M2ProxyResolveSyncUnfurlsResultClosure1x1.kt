/*
 * A suspend function object whose invoke hands the JSON and the call context to parse_List_Unfurl
 * and returns the list of Unfurl it gets back.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Unfurl
import runtime.json.JsonElement

internal class M2ProxyResolveSyncUnfurlsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Unfurl> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<Unfurl> {
        return parse_List_Unfurl(json, context)
    }
}
