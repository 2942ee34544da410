/*
 * Converts a JSON response into OpenInIDELinks by forwarding the JSON and call context to
 * parse_OpenInIDELinks and returning its result.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.OpenInIDELinks
import runtime.json.JsonElement

internal class RdWorkspaceServiceProxyOpenInIdeLinksResultClosure1x1 : suspend (JsonElement, CallContext) -> OpenInIDELinks {
    override suspend fun invoke(json: JsonElement, context: CallContext): OpenInIDELinks {
        return parse_OpenInIDELinks(json, context)
    }
}
