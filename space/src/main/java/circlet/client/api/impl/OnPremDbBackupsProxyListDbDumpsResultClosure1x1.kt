/*
 * Parses a JSON result into a list of DbDumpDTO with the context passed in, rather than building
 * one from a proxy.
 */
package circlet.client.api.impl

import circlet.client.api.DbDumpDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class OnPremDbBackupsProxyListDbDumpsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<DbDumpDTO> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<DbDumpDTO> {
        return json.parse_List_DbDumpDTO(context)
    }
}
