/*
 * Converts a JSON element into a List of EmojiReaction by passing it, with its CallContext, to
 * parse_List_EmojiReaction.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiReaction
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("NonAsciiCharacters", "UNCHECKED_CAST", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class ReactionsV2ProxyGetReactionsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<EmojiReaction> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<EmojiReaction> {
        // Parser failures reach the caller, because nothing here catches them.
        return json.parse_List_EmojiReaction(context)
    }
}
