/*
 * Decodes the document own-access result from JSON into a plain DocumentAccess, not wrapped in a
 * Ref.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PersonalDocumentsProxyDocumentOwnAccessResultClosure1x1 : suspend (JsonElement, CallContext) -> DocumentAccess {
    /**
     * Parsing is left to parse_DocumentAccess with the given context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): DocumentAccess = parse_DocumentAccess(json, context)
}
