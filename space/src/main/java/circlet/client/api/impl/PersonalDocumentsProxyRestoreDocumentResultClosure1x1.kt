/*
 * Maps a JSON element and call context to a Ref<Document>; the suspend invoke simply returns
 * whatever parse_Ref_Document yields.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyRestoreDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<Document> = parse_Ref_Document(json, context)
}
