/*
 * A suspend function object that turns a JSON element into a list of TD_ProfileLanguage values,
 * not references, through parse_List_TD_ProfileLanguage.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class LanguagesProxyQuerySpokenLanguagesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<TD_ProfileLanguage> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<TD_ProfileLanguage> {
        return parse_List_TD_ProfileLanguage(json, context)
    }
}
