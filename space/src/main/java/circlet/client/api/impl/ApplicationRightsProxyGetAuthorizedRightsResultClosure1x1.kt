/*
 * Turns a JSON element into a list of RightDTO values, as a suspend function object that carries
 * the call context along.
 */
package circlet.client.api.impl

import circlet.client.api.RightDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationRightsProxyGetAuthorizedRightsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<RightDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<RightDTO> =
        parse_List_RightDTO(json, context)
}
