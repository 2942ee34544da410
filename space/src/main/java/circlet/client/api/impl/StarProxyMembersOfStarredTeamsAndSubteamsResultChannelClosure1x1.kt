/*
 * Wraps each packet arriving on a channel as a parsed list of strings together with the call
 * context used to parse it.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import runtime.json.JsonElement

internal class StarProxyMembersOfStarredTeamsAndSubteamsResultChannelClosure1x1(private val starProxy: StarProxy) : suspend (Packet) -> ParseResult<List<String>> {
	override suspend fun invoke(it: Packet) : ParseResult<List<String>> {
		// A fresh context is built from the proxy's service on every packet and is returned with
		// the result, so the caller gets the same context the parser used.
		val context : CallContextImpl = CallContext(starProxy.__service)
		val payload : JsonElement = it.payload
		val result : List<String> = parse_List_String(payload, context)
		return ParseResult(result, context)
	}
}
