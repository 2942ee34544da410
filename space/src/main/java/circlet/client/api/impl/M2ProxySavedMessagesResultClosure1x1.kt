/*
 * Produces a Batch of SavedMessage refs from a JSON element: invoke passes the element and
 * CallContext straight to parse_Batch_Ref_SavedMessage and returns its result without change.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxySavedMessagesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<SavedMessage>> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<SavedMessage>> {
        return parse_Batch_Ref_SavedMessage(json, context)
    }
}
