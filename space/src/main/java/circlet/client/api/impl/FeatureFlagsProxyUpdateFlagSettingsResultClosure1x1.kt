/*
 * Parses a JSON result into one FeatureFlagSetting. The call context goes to
 * parse_FeatureFlagSetting for decoding.
 */
package circlet.client.api.impl

import circlet.client.api.FeatureFlagSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("FunctionName")
internal class FeatureFlagsProxyUpdateFlagSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> FeatureFlagSetting {
    override suspend fun invoke(json: JsonElement, context: CallContext): FeatureFlagSetting = json.parse_FeatureFlagSetting(context)
}
