/*
 * Converts a JSON call result into a nullable Ref<Document> with parse_RefNullable_Document.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyResolveDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document>? {
  override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Document>? {
    // The declared return type allows the parser to yield null.
    return parse_RefNullable_Document(json, context)
  }
}
