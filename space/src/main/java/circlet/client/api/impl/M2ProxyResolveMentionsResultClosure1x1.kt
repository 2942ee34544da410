/*
 * Turns a JSON element into a list of ResolvedMention by passing it, with the call context, to
 * parse_List_ResolvedMention and returning that result unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.ResolvedMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyResolveMentionsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ResolvedMention> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<ResolvedMention> {
        return parse_List_ResolvedMention(json, context)
    }
}
