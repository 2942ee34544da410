/*
 * Suspending function object returning a FileMeta, obtained by handing the given JsonElement and
 * CallContext straight to parse_FileMeta.
 */
package circlet.client.api.impl

import circlet.client.api.FileMeta
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetFileMetaResultClosure1x1 : suspend (JsonElement, CallContext) -> FileMeta {
    override suspend fun invoke(json: JsonElement, context: CallContext): FileMeta = json.parse_FileMeta(context)
}
