/*
 * Parses a JSON result into a list of FeatureFlagSetting values. It passes the call context on to
 * parse_List_FeatureFlagSetting, which does the decoding.
 */
package circlet.client.api.impl

import circlet.client.api.FeatureFlagSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("FunctionName")
internal class FeatureFlagsProxyFeatureFlagSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<FeatureFlagSetting> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<FeatureFlagSetting> = json.parse_List_FeatureFlagSetting(context)
}
