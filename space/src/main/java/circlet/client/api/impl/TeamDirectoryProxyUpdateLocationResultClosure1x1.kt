/*
 * Suspending function object that parses a JSON element into a Ref<TD_Location>, passing the call
 * context through to the parse extension.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class TeamDirectoryProxyUpdateLocationResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Location> {
  override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Location> = json.parse_Ref_TD_Location(context)
}
