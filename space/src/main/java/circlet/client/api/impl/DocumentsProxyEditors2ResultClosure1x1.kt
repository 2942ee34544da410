/*
 * Wraps parse_List_Ref_TD_MemberProfile in a stateless suspending function object that turns one
 * JSON element and its CallContext into a list of member-profile refs.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyEditors2ResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : List<Ref<TD_MemberProfile>> = parse_List_Ref_TD_MemberProfile(json, context)
}
