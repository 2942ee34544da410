/*
 * Suspend function value that hands a JSON element and its call context to
 * parse_Batch_GoToEverythingTeamData and returns the resulting Batch unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingTeamData
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyTeamForInviteResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<GoToEverythingTeamData> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<GoToEverythingTeamData> {
        return (json.parse_Batch_GoToEverythingTeamData(context))
    }
}
