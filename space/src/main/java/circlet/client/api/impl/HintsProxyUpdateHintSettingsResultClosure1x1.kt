/*
 * Turns a JSON element and its call context into a single HintSetting by delegating to
 * parse_HintSetting.
 */
package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class HintsProxyUpdateHintSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> HintSetting {
    suspend override fun invoke(json: JsonElement, context: CallContext): HintSetting = parse_HintSetting(
        json,
        context
    )
}
