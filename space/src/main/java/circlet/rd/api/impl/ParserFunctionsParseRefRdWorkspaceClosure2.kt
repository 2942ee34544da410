/*
 * A singleton suspend function that parses JSON into an Rd_Workspace by delegating to
 * parse_Rd_Workspace with the given CallContext.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.Rd_Workspace
import runtime.json.JsonElement

internal object ParserFunctionsParseRefRdWorkspaceClosure2 : suspend (JsonElement, CallContext) -> Rd_Workspace {
    override suspend operator fun invoke(json : JsonElement, context : CallContext) : Rd_Workspace = parse_Rd_Workspace(json, context)
}
