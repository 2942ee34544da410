/*
 * Turns a JSON element into a list of grammar dictionary entry DTOs by handing it to a shared list
 * parser.
 */
package circlet.client.api.impl

import circlet.common.dictionary.GrammarDictionaryEntry_DTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GrammarDictionaryProxyGetDictionaryResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<GrammarDictionaryEntry_DTO> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): List<GrammarDictionaryEntry_DTO> {
        // The context is passed through to the parser.
        return parse_List_GrammarDictionaryEntry_DTO(json, context)
    }
}
