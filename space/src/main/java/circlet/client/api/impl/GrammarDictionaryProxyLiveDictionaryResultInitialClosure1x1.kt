/*
 * Parses a JSON element into a list of grammar dictionary entry DTOs, using the same list parser
 * as the get-dictionary closure.
 */
package circlet.client.api.impl

import circlet.common.dictionary.GrammarDictionaryEntry_DTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GrammarDictionaryProxyLiveDictionaryResultInitialClosure1x1 :
    suspend (JsonElement, CallContext) -> List<GrammarDictionaryEntry_DTO> {
    override suspend fun invoke(
        json: JsonElement,
        context: CallContext
    ): List<GrammarDictionaryEntry_DTO> {
        // The given context is passed on unchanged.
        return parse_List_GrammarDictionaryEntry_DTO(json, context)
    }
}
