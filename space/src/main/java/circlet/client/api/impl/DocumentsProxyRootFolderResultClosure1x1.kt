/*
 * Suspending function object that turns a JSON element into a Ref<DocumentFolder> for a given
 * CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyRootFolderResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DocumentFolder> {
    public override suspend fun invoke(json: JsonElement, context: CallContext): Ref<DocumentFolder> {
        // Parsing is done entirely by parse_Ref_DocumentFolder, using the given context.
        return json.parse_Ref_DocumentFolder(context)
    }
}
