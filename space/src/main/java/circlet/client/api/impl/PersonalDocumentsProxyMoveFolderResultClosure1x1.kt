/*
 * Reads a Ref<DocumentFolder> from a JSON element by passing the element and the call context
 * unchanged to parse_Ref_DocumentFolder.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyMoveFolderResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DocumentFolder> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<DocumentFolder> = parse_Ref_DocumentFolder(json, context)
}
