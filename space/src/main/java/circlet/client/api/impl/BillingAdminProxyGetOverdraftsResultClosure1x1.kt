/*
 * Wraps parse_Overdrafts as a suspend function object that turns a JSON element and call context
 * into Overdrafts.
 */
package circlet.client.api.impl

import circlet.client.api.Overdrafts
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BillingAdminProxyGetOverdraftsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Overdrafts {
    override suspend fun invoke(element: JsonElement, cc: CallContext): Overdrafts =
        parse_Overdrafts(element, cc)
}
