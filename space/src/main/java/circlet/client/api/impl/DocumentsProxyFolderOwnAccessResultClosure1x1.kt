/*
 * Converts a JSON call result into a FolderAccess by delegating to parse_FolderAccess.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DocumentsProxyFolderOwnAccessResultClosure1x1 : suspend (JsonElement, CallContext) -> FolderAccess {
  override suspend fun invoke(json: JsonElement, context: CallContext): FolderAccess {
    // The context is handed to the parser unchanged.
    return parse_FolderAccess(json, context)
  }
}
