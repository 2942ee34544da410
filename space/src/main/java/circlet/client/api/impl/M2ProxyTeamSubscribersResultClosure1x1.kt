/*
 * Suspend function value that hands a JSON element and its call context to parse_Batch_Ref_TD_Team
 * and returns the resulting Batch of team refs.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyTeamSubscribersResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_Team>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_Team>> {
        return (json.parse_Batch_Ref_TD_Team(context))
    }
}
