/*
 * Decodes the folder own-access result from JSON into a plain FolderAccess, not wrapped in a Ref.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PersonalDocumentsProxyFolderOwnAccessResultClosure1x1 : suspend (JsonElement, CallContext) -> FolderAccess {
    /**
     * Parsing is left to parse_FolderAccess with the given context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): FolderAccess = parse_FolderAccess(json, context)
}
