/*
 * Turns a response packet into a ParseResult and records timing marks around the work. The request
 * mark ends here. A response mark starts and is stored in the shared ref, so the code holding that
 * ref can end it later. A separate mark covers parsing. The CallContext made for the parse also
 * collects any extra refs from the packet and is returned with the result.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Mark
import circlet.platform.api.ResponsePacket
import circlet.platform.api.UserTiming
import circlet.platform.api.parseRefSelector
import kotlin.jvm.internal.Ref
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.isValue
import runtime.json.stringValue

internal class ResponseParser(
    private val apiService: ApiService,
    private val requestMark: Mark,
    private val responseMark: Ref.ObjectRef<Mark?>,
    private val call: ApiTracker.Call,
    private val parse: suspend (JsonElement, CallContext) -> Any?
) {
    suspend fun parseResponse(packet: ResponsePacket): ParseResult<Any?> {
        val context = CallContext(apiService)
        UserTiming.end(requestMark)
        // The mark is written into the caller's ObjectRef rather than returned, because the result
        // slot already carries the ParseResult.
        responseMark.element = UserTiming.start(call.mark.key + ": response [trace]")

        val parseStartMark = UserTiming.start(call.mark.key + ": parse [trace]")
        // A payload that is the plain value "null" gives a null result without parsing
        val result = if (packet.payload.isValue() && packet.payload.asValue().stringValue() == "null")
            null
        else
            parse(packet.payload, context)

        // Extra ref selectors are added to the same context after parsing, so they join its refs
        // even when the result is null.
        packet.extraRefs?.forEach { selector ->
            context.createRefFromSelector<ARecord>(selector.parseRefSelector())
        }
        UserTiming.end(parseStartMark)

        // The context goes back with the result so its collected refs can be resolved later.
        return ParseResult(result, context, packet)
    }
}
