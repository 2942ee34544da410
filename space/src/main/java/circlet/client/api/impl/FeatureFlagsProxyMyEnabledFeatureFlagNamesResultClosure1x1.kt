/*
 * Parses a JSON result into a list of strings through parse_List_String, passing the call context
 * along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("FunctionName")
internal class FeatureFlagsProxyMyEnabledFeatureFlagNamesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<String> = json.parse_List_String(context)
}
