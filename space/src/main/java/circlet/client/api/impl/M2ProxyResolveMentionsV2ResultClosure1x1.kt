/*
 * Implements the suspend function type from JsonElement and CallContext to a nested list of
 * EntityMention, handing all of the work to parse_List_List_EntityMention.
 */
package circlet.client.api.impl

import circlet.client.api.EntityMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyResolveMentionsV2ResultClosure1x1 : suspend (JsonElement, CallContext) -> List<List<EntityMention>> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<List<EntityMention>> {
        return parse_List_List_EntityMention(json, context)
    }
}
