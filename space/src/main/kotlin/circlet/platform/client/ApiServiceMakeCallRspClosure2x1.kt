package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.Mark
import circlet.platform.api.ResponsePacket
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import runtime.json.JsonElement

/**
 * Parses the response packet of a call; keeps the response's timing mark for the caller.
 */
internal class ApiServiceMakeCallRspClosure2x1(
    private val apiService: ApiService,
    private val requestMark: Mark,
    private val responseMark: AtomicReference<Mark?>,
    private val call: ApiTracker.Call,
    private val parse: suspend (JsonElement, CallContext) -> Any?
) : suspend (ResponsePacket) -> ParseResult<Any?> {
    override suspend fun invoke(packet: ResponsePacket): ParseResult<Any?> {
        // The parser writes the response mark into this holder; it may stay null if parsing throws
        // first.
        val mark = Ref.ObjectRef<Mark?>()
        try {
            return ResponseParser(apiService, requestMark, mark, call, parse).parseResponse(packet)
        } finally {
            // Set in finally so the caller gets the mark, or null, even when parsing throws.
            responseMark.set(mark.element)
        }
    }
}
