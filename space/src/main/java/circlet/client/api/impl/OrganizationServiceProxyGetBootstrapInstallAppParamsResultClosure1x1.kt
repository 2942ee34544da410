/*
 * Suspend function value that reads a JSON reply as an optional string and does not read the call
 * context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class OrganizationServiceProxyGetBootstrapInstallAppParamsResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    /**
     * The safe call returns null when asValue finds no plain value.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : String? { return json.asValue()?.stringValue() }}
