/*
 * Parses the first reply of the running workspaces channel into a list of records, while later
 * packets go through the channel closure.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RunningWorkspacesInRepositoryInitialRecord
import runtime.json.JsonElement

internal class RdWorkspaceServiceProxyGetRunningWorkspacesInRepositoryChannelResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> List<RunningWorkspacesInRepositoryInitialRecord> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RunningWorkspacesInRepositoryInitialRecord> {
        // The initial snapshot arrives as a list, unlike the updates, which come one per packet.
        return parse_List_RunningWorkspacesInRepositoryInitialRecord(json, context)
    }
}
