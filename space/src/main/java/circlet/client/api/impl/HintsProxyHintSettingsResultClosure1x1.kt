/*
 * Turns a JSON element and its call context into a list of hint settings by delegating to
 * parse_List_HintSetting.
 */
package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class HintsProxyHintSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<HintSetting> {
    suspend override fun invoke(json: JsonElement, context: CallContext): List<HintSetting> = parse_List_HintSetting(
        json,
        context
    )
}
