/*
 * Decodes the JSON result of the get-folder call into a Ref<DocumentFolder>.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyGetFolderResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DocumentFolder> {
    /**
     * Uses the same parser as the create-folder result and passes the call context through
     * unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<DocumentFolder> = parse_Ref_DocumentFolder(json, context)
}
