/*
 * Suspend function value that turns a JSON reply into an optional string and leaves the call
 * context unread.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class OrganizationServiceProxyGetJetSalesURLResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    /**
     * The result is null whenever asValue returns null.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : String? { return json.asValue()?.stringValue() }}
