/*
 * Decodes each packet arriving on a database-dump result channel into a nullable
 * DbDumpProgressDTO, and wraps it in a ParseResult.
 */
package circlet.client.api.impl

import circlet.client.api.DbDumpProgressDTO
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.api.CallContext as createCallContext

internal class OnPremDbBackupsProxyDumpDbResultChannelClosure1x1(private val proxy: OnPremDbBackupsProxy) : suspend (Packet) -> ParseResult<circlet.client.api.DbDumpProgressDTO?> {
    override suspend fun invoke(from: Packet): ParseResult<DbDumpProgressDTO?> {
        // Each packet gets its own context, built from the proxy's service; it is used for parsing
        // and returned with the result.
        val context = createCallContext(proxy.__service)
        return ParseResult(from.payload.parse_DbDumpProgressDTO(context), context)
    }
}
