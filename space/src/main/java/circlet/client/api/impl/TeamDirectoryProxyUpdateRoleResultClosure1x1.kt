/*
 * Suspending function object that parses a JSON element into a Ref<TD_Role>, forwarding the call
 * context to the parse extension.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyUpdateRoleResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Role> {
  override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Role> = json.parse_Ref_TD_Role(context)
}
