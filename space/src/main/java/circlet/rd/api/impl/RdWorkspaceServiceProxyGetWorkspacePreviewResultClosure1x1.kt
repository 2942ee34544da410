/*
 * Adapts a suspend function of JSON and call context into a workspace-preview parser by passing
 * both arguments to parse_RdWorkspacePreview.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdWorkspacePreview
import runtime.json.JsonElement

internal class RdWorkspaceServiceProxyGetWorkspacePreviewResultClosure1x1 : suspend (JsonElement, CallContext) -> RdWorkspacePreview {
    override suspend fun invoke(json: JsonElement, context: CallContext): RdWorkspacePreview {
        return parse_RdWorkspacePreview(json, context)
    }
}
