/*
 * Converts the reply of the external id lookup into an optional workspace reference, using the
 * same parser as the other lookups.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import runtime.json.JsonElement

internal class RdWorkspaceServiceProxyGetByExternalIdResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Rd_Workspace>? {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Rd_Workspace>? {
        // The nullable return type lets a reply that names no workspace come back as null.
        return parse_RefNullable_Rd_Workspace(json, context)
    }
}
