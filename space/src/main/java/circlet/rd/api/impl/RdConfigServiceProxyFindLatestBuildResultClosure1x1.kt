/*
 * Reads one IdeVersionDetails from a JSON element, forwarding the element and call context
 * unchanged to parse_IdeVersionDetails and returning its result.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.ide.versions.IdeVersionDetails
import runtime.json.JsonElement

internal class RdConfigServiceProxyFindLatestBuildResultClosure1x1 :
    suspend (JsonElement, CallContext) -> IdeVersionDetails {

    override suspend fun invoke(json: JsonElement, context: CallContext): IdeVersionDetails =
        parse_IdeVersionDetails(json, context)
}
