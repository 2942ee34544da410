/*
 * Converts a JSON element and its call context into a TestConnectionResult through a suspending
 * function object.
 */
package circlet.client.api.impl

import circlet.client.api.TestConnectionResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyTestRemoteConnectionResultClosure1x1 : suspend (JsonElement, CallContext) -> TestConnectionResult {
    /**
     * Returns whatever parse_TestConnectionResult returns, unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): TestConnectionResult { return parse_TestConnectionResult(json, context) }
}
