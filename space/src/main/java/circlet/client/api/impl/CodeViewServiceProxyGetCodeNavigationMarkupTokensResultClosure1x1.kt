/*
 * Converts a JSON reply and its call context into a FileNavigationMarkup through
 * parse_FileNavigationMarkup.
 */
package circlet.client.api.impl

import circlet.client.api.FileNavigationMarkup
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Being a suspend function type, an instance can be passed directly wherever such a parser is
 * expected.
 */
internal class CodeViewServiceProxyGetCodeNavigationMarkupTokensResultClosure1x1 : suspend (JsonElement, CallContext) -> FileNavigationMarkup {
    override suspend fun invoke(json: JsonElement, context: CallContext): FileNavigationMarkup = json.parse_FileNavigationMarkup(context)
}
