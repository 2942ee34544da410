package circlet.platform.client

import circlet.platform.api.CallContextImpl
import circlet.platform.api.ResponsePacket

/**
 * A parsed answer: the value, the context with the refs it names, the packet it came in.
 */
class ParseResult<out T>(val result: T?, val context: CallContextImpl, val packet: ResponsePacket? = null)
