/*
 * Parses an initial JSON value into a list of ConnectedIde with the caller-supplied context, and
 * returns the bare list without a ParseResult wrapper.
 */
package circlet.client.api.impl

import circlet.client.api.ide.ConnectedIde
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class IdeServiceProxyConnectedIdesResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> List<ConnectedIde> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ConnectedIde> =
        json.parse_List_ConnectedIde(context)
}
