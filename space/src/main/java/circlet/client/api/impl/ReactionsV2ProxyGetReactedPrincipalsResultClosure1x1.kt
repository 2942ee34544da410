/*
 * Exposes parse_List_CPrincipal as a suspending function object that turns a JsonElement and a
 * CallContext into a list of principals.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("NonAsciiCharacters", "UNCHECKED_CAST", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class ReactionsV2ProxyGetReactedPrincipalsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<CPrincipal> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<CPrincipal> {
        // This code has no try block, so parser failures reach the caller.
        return json.parse_List_CPrincipal(context)
    }
}
