/*
 * Parses the personal workspaces channel's initial JSON record by handing it and the caller's
 * context to parse_PersonalWorkspacesInitialRecord, keeping no state between calls.
 */
package circlet.rd.api.impl

internal class RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelResultInitialClosure1x1() : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.rd.api.PersonalWorkspacesInitialRecord {
    override suspend fun invoke(json: runtime.json.JsonElement, context: circlet.platform.api.CallContext): circlet.rd.api.PersonalWorkspacesInitialRecord {
        return parse_PersonalWorkspacesInitialRecord(json, context)
    }
}
