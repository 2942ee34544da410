/*
 * Decodes each packet of the working-days update stream by building a new call context from the
 * proxy's service, parsing the payload as Unit with it, and returning Unit paired with that same
 * context.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class CalendarServiceProxySubscribeToWorkingDaysUpdatesResultChannelClosure1x1(
    private val proxy: CalendarServiceProxy
) : suspend (Packet) -> ParseResult<Unit> {
    override suspend fun invoke(packet: Packet): ParseResult<Unit> {
        val context = CallContext(proxy.__service)
        packet.payload.parse_Unit(context)
        return ParseResult(Unit, context)
    }
}
