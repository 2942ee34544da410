/*
 * Suspend function value that decodes a JSON reply into a list of strings through
 * parse_List_String and the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class OrganizationServiceProxyGetPerformedPreloadStepsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<String> {
    override suspend fun invoke(json : JsonElement, context : CallContext) : List<String> = parse_List_String(json, context)}
