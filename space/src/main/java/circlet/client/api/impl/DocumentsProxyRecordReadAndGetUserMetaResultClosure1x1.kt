/*
 * Converts a JSON call result into a DocumentUserMeta by delegating to parse_DocumentUserMeta.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentUserMeta
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DocumentsProxyRecordReadAndGetUserMetaResultClosure1x1 : suspend (JsonElement, CallContext) -> DocumentUserMeta {
  override suspend fun invoke(json: JsonElement, context: CallContext): DocumentUserMeta {
    // The context is forwarded unchanged, and the result is non-null.
    return parse_DocumentUserMeta(json, context)
  }
}
