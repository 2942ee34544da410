/*
 * Wraps parse_Ref_DocumentFolder in a stateless suspending function object: given a JSON element
 * and its CallContext, it returns the parsed Ref<DocumentFolder>.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyCreateFolder2ResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DocumentFolder> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Ref<DocumentFolder> = parse_Ref_DocumentFolder(json, context)
}
