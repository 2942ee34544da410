/*
 * Maps the JSON reply of the volume information call to workspace volume data by handing it to a
 * shared parser.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdWorkspaceVolumeData
import runtime.json.JsonElement

internal class RdWorkspaceServiceProxyFindWorkspaceVolumeInformationResultClosure1x1 : suspend (JsonElement, CallContext) -> RdWorkspaceVolumeData {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdWorkspaceVolumeData {
        // The call context is passed along unchanged so the parser reads the volume data within
        // it.
        return parse_RdWorkspaceVolumeData(json, context)
    }
}
