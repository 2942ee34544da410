/*
 * Decodes the JSON result of the create-folder call into a Ref<DocumentFolder>.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyCreateFolderResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<DocumentFolder> {
    /**
     * Delegates to parse_Ref_DocumentFolder, which the get-folder result also uses.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<DocumentFolder> = parse_Ref_DocumentFolder(json, context)
}
