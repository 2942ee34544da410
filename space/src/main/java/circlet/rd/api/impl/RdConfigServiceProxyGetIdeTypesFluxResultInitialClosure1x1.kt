/*
 * Maps a JSON element to a list of IdeType through parse_List_IdeType, the same helper the plain
 * GetIdeTypes closure calls.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.IdeType
import runtime.json.JsonElement

internal class RdConfigServiceProxyGetIdeTypesFluxResultInitialClosure1x1 :
    suspend (JsonElement, CallContext) -> List<IdeType> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<IdeType> =
        parse_List_IdeType(json, context)
}
