/*
 * Wraps parsing of a JSON element into a list of ContactDetailsResponse values in a suspend
 * function object that also takes a call context.
 */
package circlet.client.api.impl

import circlet.client.api.ContactDetailsResponse
import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyContactDetailsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ContactDetailsResponse> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<ContactDetailsResponse> = json.parse_List_ContactDetailsResponse(context)
}
