/*
 * Yields a list of ResolvedMentionPattern from a JSON element; the suspend invoke adds no logic of
 * its own and returns what parse_List_ResolvedMentionPattern gives for the same arguments.
 */
package circlet.client.api.impl

import circlet.client.api.ResolvedMentionPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyResolvedMentionPatternsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ResolvedMentionPattern> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): List<ResolvedMentionPattern> {
        return parse_List_ResolvedMentionPattern(json, context)
    }
}
