/*
 * Parses a JSON reply into a Batch of GoToEverythingProfileData, acting as a suspend function
 * object that forwards the JSON and call context to the matching parser.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingProfileData
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyPeopleForInviteResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<GoToEverythingProfileData> {
    override suspend fun invoke(json : JsonElement, context : CallContext): Batch<GoToEverythingProfileData> {
        return parse_Batch_GoToEverythingProfileData(json, context)
    }
}
