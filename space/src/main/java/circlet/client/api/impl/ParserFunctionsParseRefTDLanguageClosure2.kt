/*
 * Offers parse_TD_Language as a single stateless suspend function value that forwards its element
 * and context and returns the parsed TD_Language.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDLanguageClosure2 : suspend (JsonElement, CallContext) -> TD_Language {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TD_Language {
        return parse_TD_Language(jsonElement, context)
    }
}
