/*
 * Parses a JSON element into RdWarmupLogs using the caller's CallContext rather than creating its
 * own context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdWarmupLogs
import runtime.json.JsonElement

internal class RdLogsServiceProxyWarmupLogsResultInitialClosure1x1 () : suspend (JsonElement, CallContext) -> RdWarmupLogs {
    override suspend fun invoke(json : JsonElement, con: CallContext): RdWarmupLogs {
        val value = parse_RdWarmupLogs(json, con)
        return value
    }

}
