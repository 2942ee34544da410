/*
 * Parses a JSON element into a Batch of SavedMessageLabel refs. As a suspend function value it can
 * be passed to callers that expect such a parser, and invoke only calls
 * parse_Batch_Ref_SavedMessageLabel.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxySavedMessageLabelsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<SavedMessageLabel>> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<SavedMessageLabel>> {
        return parse_Batch_Ref_SavedMessageLabel(json, context)
    }
}
