/*
 * A suspend function object that turns a JSON element and its call context into a list of
 * TD_Language references by delegating to parse_List_Ref_TD_Language.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class LanguagesProxyLanguagesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Language>> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Language>> {
        return parse_List_Ref_TD_Language(json, context)
    }
}
