/*
 * Wraps parse_DocumentAccess in a stateless suspending function object that turns a JSON element
 * and CallContext into a DocumentAccess value.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DocumentsProxyDocumentOwnAccessResultClosure1x1 : suspend (JsonElement, CallContext) -> DocumentAccess {
    override suspend fun invoke(json: JsonElement, context: CallContext) : DocumentAccess = parse_DocumentAccess(json, context)
}
