/*
 * Parses a JSON result into a list of MyFeatureFlag values. The call context goes to
 * parse_List_MyFeatureFlag.
 */
package circlet.client.api.impl

import circlet.client.api.MyFeatureFlag
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("FunctionName")
internal class FeatureFlagsProxyMyFeatureFlagsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<MyFeatureFlag> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<MyFeatureFlag> = json.parse_List_MyFeatureFlag(context)
}
