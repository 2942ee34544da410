/*
 * Converts a JSON call result into a FolderWithEffectiveRights by passing it to
 * parse_FolderWithEffectiveRights.
 */
package circlet.client.api.impl

import circlet.client.api.FolderWithEffectiveRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DocumentsProxyFolderByAliasWithEffectiveRightsResultClosure1x1 : suspend (JsonElement, CallContext) -> FolderWithEffectiveRights {
  override suspend fun invoke(json: JsonElement, context: CallContext): FolderWithEffectiveRights {
    // The call context is forwarded as is, and the result is not nullable.
    return parse_FolderWithEffectiveRights(json, context)
  }
}
