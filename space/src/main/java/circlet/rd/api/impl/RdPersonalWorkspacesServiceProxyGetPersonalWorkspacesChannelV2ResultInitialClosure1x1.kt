/*
 * Parses the V2 channel's initial JSON into a personal workspaces initial record, using the same
 * parser as the non-V2 initial closure and the caller's context.
 */
package circlet.rd.api.impl

internal class RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelV2ResultInitialClosure1x1() : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.rd.api.PersonalWorkspacesInitialRecord {
    override suspend fun invoke(json: runtime.json.JsonElement, context: circlet.platform.api.CallContext): circlet.rd.api.PersonalWorkspacesInitialRecord {
        return parse_PersonalWorkspacesInitialRecord(json, context)
    }
}
