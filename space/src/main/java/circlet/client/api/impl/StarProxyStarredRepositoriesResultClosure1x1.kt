package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the result of the starred repositories call into a list of strings.
internal class StarProxyStarredRepositoriesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    /**
     * The call context is passed through unchanged so the parser reads the result within the same
     * call.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<String> {
        return parse_List_String(json, context)
    }
}
