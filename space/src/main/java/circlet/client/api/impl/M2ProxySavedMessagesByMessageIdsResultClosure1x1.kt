/*
 * Produces a list of SavedMessage refs from a JSON element: invoke passes the element and
 * CallContext straight to parse_List_Ref_SavedMessage and returns whatever that yields.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxySavedMessagesByMessageIdsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<SavedMessage>> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<Ref<SavedMessage>> {
        return parse_List_Ref_SavedMessage(json, context)
    }
}
