package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the result of the starred topics call into a list of strings.
internal class StarProxyStarredTopicsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    /**
     * Shares the string list parser with the starred repositories result, so both calls decode
     * alike.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<String> {
        return parse_List_String(json, context)
    }
}
