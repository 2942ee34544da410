/*
 * A suspend function object that turns a JSON element into a single TD_ProfileLanguage by passing
 * it and its call context to parse_TD_ProfileLanguage.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class LanguagesProxyUpdateSpokenLanguageResultClosure1x1 : suspend (JsonElement, CallContext) -> TD_ProfileLanguage {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): TD_ProfileLanguage {
        return parse_TD_ProfileLanguage(json, context)
    }
}
