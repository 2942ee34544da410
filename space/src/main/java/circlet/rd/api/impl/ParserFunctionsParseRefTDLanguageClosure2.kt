/*
 * A singleton suspend function that turns JSON into a TD_Language by handing it and the
 * CallContext to parse_TD_Language.
 */
package circlet.rd.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDLanguageClosure2 : suspend (JsonElement, CallContext) -> TD_Language {
    override suspend operator fun invoke(json : JsonElement, context : CallContext) : TD_Language = parse_TD_Language(json, context)
}
