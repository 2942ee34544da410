/*
 * Wraps parse_List_Ref_TD_Team in a stateless suspending function object, turning a JSON element
 * plus CallContext into a list of Ref<TD_Team>.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyEditorsTeams2ResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Team>> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : List<Ref<TD_Team>> = parse_List_Ref_TD_Team(json, context)
}
