/*
 * Maps a JSON element to a list of IdeVersionQuality by passing it, together with the call
 * context, to parse_List_IdeVersionQuality.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.ide.versions.IdeVersionQuality
import runtime.json.JsonElement

internal class RdConfigServiceProxyAvailableVersionQualitiesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<IdeVersionQuality> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<IdeVersionQuality> =
        parse_List_IdeVersionQuality(json, context)
}
