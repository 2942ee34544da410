/*
 * Turns a JSON element and call context into a SyncBatch of Ref<TD_Membership> by delegating
 * wholly to parse_SyncBatch_Ref_TD_Membership.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.SyncBatch
import runtime.json.JsonElement

internal class MembershipsProxyGetSyncBatchResultClosure1x1 : suspend (JsonElement, CallContext) -> SyncBatch<Ref<TD_Membership>> {
    /**
     * Returns whatever the parser yields, with no checks of its own.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): SyncBatch<Ref<TD_Membership>> {
        return parse_SyncBatch_Ref_TD_Membership(json, context)
    }
}
