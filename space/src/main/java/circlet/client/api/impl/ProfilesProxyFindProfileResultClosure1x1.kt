/*
 * Turns a JSON result into a reference to a TD_MemberProfile, or null, by delegating to
 * parse_RefNullable_TD_MemberProfile with the same call context.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProfilesProxyFindProfileResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_MemberProfile>? {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_MemberProfile>? {
        return parse_RefNullable_TD_MemberProfile(json, context)
    }
}
