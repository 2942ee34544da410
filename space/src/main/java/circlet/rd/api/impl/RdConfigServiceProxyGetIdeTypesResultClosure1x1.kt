/*
 * Maps a JSON element to a list of IdeType; its body matches the flux initial closure, both
 * delegating to parse_List_IdeType.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.IdeType
import runtime.json.JsonElement

internal class RdConfigServiceProxyGetIdeTypesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<IdeType> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<IdeType> =
        parse_List_IdeType(json, context)
}
