/*
 * Reads a list of strings out of a JSON element by calling parse_List_String with the given call
 * context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxySavedMessageLabelColorsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<String> {
        return parse_List_String(json, context)
    }
}
