/*
 * Each Packet pushed on the overall commit statuses channel is parsed into one OverallCommitStatus
 * and wrapped in a ParseResult.
 */
package circlet.client.api.impl

import circlet.client.api.OverallCommitStatus
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult

internal class CodeViewServiceProxyGetOverallCommitStatusesChannelResultChannelClosure1x1(private val proxy: CodeViewServiceProxy) : suspend (Packet) -> ParseResult<OverallCommitStatus> {
    override suspend operator fun invoke(it: Packet): ParseResult<OverallCommitStatus> {
        // Each packet gets its own CallContext built from the proxy's service, and that same
        // context is returned with the parsed value.
        val context = circlet.platform.api.CallContext(proxy.__service)
        val o = parse_OverallCommitStatus(it.payload, context)
        return ParseResult(o, context)
    }
}
