/*
 * Converts a JSON call result into a non-null Ref<DocumentFolder> through
 * parse_Ref_DocumentFolder.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyMoveFolder2ResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DocumentFolder> {
  override suspend fun invoke(json: JsonElement, context: CallContext): Ref<DocumentFolder> {
    // The non-nullable parser is used because the declared result type admits no null.
    return parse_Ref_DocumentFolder(json, context)
  }
}
